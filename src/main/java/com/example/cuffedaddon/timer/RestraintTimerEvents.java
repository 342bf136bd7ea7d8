/*
 * Connects Forge events to RestraintTimerManager. Using the timer item on another player either
 * starts a countdown on the server or, when sneaking with an unbonded timer, opens the duration
 * screen on the client. Both interaction paths cancel the event. Per-player ticks, a
 * once-per-second server pulse, login, logout and player death are each forwarded only for
 * server-side players.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Forge-side wiring for the restraint timer. All timer logic lives in
 * {@link RestraintTimerManager}; persistence in {@link RestraintTimerData}. */
@Mod.EventBusSubscriber(modid = "cuffedaddon")
public final class RestraintTimerEvents {

    /**
     * Holds only static handlers and is never instantiated.
     */
    private RestraintTimerEvents() {}

    /** Right-click a player with the timer: start a countdown (server). Sneak-right-click with
     * an unbonded timer: open the duration screen (client). */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteractWithPlayer(PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getItemStack();
        // Returns without cancelling when the held item is not the restraint timer, so other item
        // interactions proceed as usual.
        if (!stack.m_150930_(ModItems.RESTRAINT_TIMER.get())) return;
        if (!(event.getTarget() instanceof Player target)) return;
        Player actor = event.getEntity();
        if (actor.m_6144_()) {
            // The screen opens only on the client side and only while the timer is unbonded; a
            // bonded timer does nothing here, but the event is still cancelled below.
            if (actor.m_9236_().m_5776_() && !RestraintTimerItem.isBonded(stack)) {
                int current = RestraintTimerItem.getSeconds(stack);
                // Runs only on the client distribution, so a dedicated server never loads the
                // client screen class.
                DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT,
                        () -> () -> RestraintTimerClient.openScreen(event.getHand(), current));
            }
        } else {
            // Starting needs both players to be ServerPlayers and runs only on the server side.
            if (!actor.m_9236_().m_5776_()
                    && actor instanceof ServerPlayer serverActor
                    && target instanceof ServerPlayer serverTarget) {
                RestraintTimerManager.start(serverActor, serverTarget, stack, null, null);
            }
        }
        // Both branches end here, so the interaction is consumed on each side and vanilla or
        // lower-priority handlers do not act on it.
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    /** Per-player tick handling for captives, run in the END phase. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in a START and an END phase; filtering to END runs the captive
        // logic once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        RestraintTimerManager.onCaptiveTick(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The tick count is a multiple of 20 once per second at the normal 20 ticks per second,
        // which paces onSecond.
        if (server != null && server.m_129921_() % 20 == 0) {
            RestraintTimerManager.onSecond(server);
        }
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onLogin(player);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onLogout(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RestraintTimerManager.onDeath(player);
        }
    }
}
