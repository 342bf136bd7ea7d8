// Stand-in for Minecraft 1.20.1's GuiGraphics: no renderer; each drawn text is recorded as
// "text @x,y".
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // The shadow flag is dropped, while the game draws a shadow when the flag is true.
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(text + " @" + x + "," + y);
        return x + text.length() * 6;
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }
}
