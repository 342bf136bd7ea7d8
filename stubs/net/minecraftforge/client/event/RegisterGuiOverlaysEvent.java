// Stand-in for Forge 47's RegisterGuiOverlaysEvent: a mod's HUD overlays, drawn after vanilla's.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.*;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;

    public RegisterGuiOverlaysEvent(String namespace) { this.namespace = namespace; }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ForgeGui.OVERLAYS.add(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }
}
