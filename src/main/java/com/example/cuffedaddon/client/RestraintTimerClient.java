/*
 * Client-side holder for the restraint timer HUD. The static remaining value is written through
 * setRemaining, reset on logout, and read by the OVERLAY lambda each time it draws. openScreen
 * opens the timer editor. A left click on air while holding the timer item sends an argument-less
 * arm request to the server.
 */
package com.example.cuffedaddon.client;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.network.ArmSelfTimerPacket;
import com.example.cuffedaddon.network.NetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class RestraintTimerClient {
    public static final String OVERLAY_ID = "restraint_timer";

    private RestraintTimerClient() {}

    /** HUD state: {@code -1} hides, {@code -2} shows the
     *  "waiting" state, otherwise counts down {@code seconds}. */
    private static int remaining = -1;
    /**
     * Any other negative value hides the HUD, since the overlay draws only for zero and up or
     * exactly WAITING.
     */
    public static final int WAITING = -2;

    public static void setRemaining(int seconds) {
        remaining = seconds;
    }

    public static void openScreen(InteractionHand hand, int currentSeconds) {
        // The screen pre-fills its fields from currentSeconds.
        Minecraft.m_91087_().m_91152_(new RestraintTimerScreen(hand, currentSeconds));
    }

    /** Left-clicking air with the timer asks the server to arm a self timer. */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        if (event.getItemStack().m_150930_(ModItems.RESTRAINT_TIMER.get())) {
            NetworkHandler.CHANNEL.sendToServer(new ArmSelfTimerPacket());
        }
    }

    /** Never leak a stale countdown into a fresh or different connection. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        remaining = -1;
    }

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, width, height) -> {
        // Example: remaining 90 draws the countdown, -2 draws the waiting text, and -1 or -5 draw
        // nothing.
        if (remaining < 0 && remaining != WAITING) return;
        Minecraft mc = gui.getMinecraft();
        // Also stays hidden while the options flag read here is set or there is no local player.
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;

        Component text = remaining == WAITING
                ? Component.m_237115_("info.cuffedaddon.timer.self_waiting")
                : Component.m_237110_("info.cuffedaddon.timer.hud", RestraintTimerItem.format(remaining));
        // Right-aligns the text so it ends 91 pixels right of centre: with width 320 and a
        // 60-pixel text, x = 160 + 91 - 60 = 191; y puts it 2 pixels above the gui's rightHeight.
        int x = width / 2 + 91 - mc.f_91062_.m_92852_(text);
        int y = height - gui.rightHeight - 2;
        graphics.m_280614_(mc.f_91062_, text, x, y, 0xFFFFFF, true);
    };
}
