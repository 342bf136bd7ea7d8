// Stand-in for Forge 47's VanillaGuiOverlay: the hotbar and the F3 debug text, recorded as text.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar", (gui, g, pt, w, h) -> g.m_280488_(gui.getMinecraft().f_91062_, "[hotbar]", w / 2 - 91, h - 22, 0xFFFFFF)),
    DEBUG_TEXT("debug_text", (gui, g, pt, w, h) -> {
        if (gui.getMinecraft().f_91066_.f_92063_) g.m_280488_(gui.getMinecraft().f_91062_, "Minecraft 1.20.1", 2, 2, 0xE0E0E0);
    });

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        type = new NamedGuiOverlay(new ResourceLocation(id), overlay);
    }

    public NamedGuiOverlay type() { return type; }
}
