// Stand-in for Forge 47's ForgeGui: renders the HUD overlay by overlay, each behind a cancellable
// RenderGuiOverlayEvent.Pre.
package net.minecraftforge.client.gui.overlay;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui {
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>(List.of(VanillaGuiOverlay.HOTBAR.type(), VanillaGuiOverlay.DEBUG_TEXT.type()));
    private final Minecraft minecraft;
    public int leftHeight, rightHeight;

    public ForgeGui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft getMinecraft() { return minecraft; }

    public void render(GuiGraphics graphics, float partialTick) {
        leftHeight = rightHeight = 39;
        // Only Pre is posted here, while Forge also posts RenderGuiOverlayEvent.Post after each
        // overlay it draws.
        for (NamedGuiOverlay overlay : OVERLAYS)
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay)))
                overlay.overlay().render(this, graphics, partialTick, minecraft.guiWidth, minecraft.guiHeight);
    }
}
