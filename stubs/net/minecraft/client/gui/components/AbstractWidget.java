// Stand-in for Minecraft 1.20.1's AbstractWidget: a box on screen that can take focus and clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public Component m_6035_() { return message; }

    public boolean m_93696_() { return focused; }

    public void m_93692_(boolean value) { focused = value; }

    /** isMouseOver */
    public boolean m_5953_(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    /**
     * Every click returns false, while Minecraft's widget calls onClick and returns true for a
     * left click over it while it is active.
     */
    public boolean m_6375_(double mx, double my, int button) { return false; }

    public boolean m_5534_(char c, int modifiers) { return false; }

    public boolean m_7933_(int key, int scan, int modifiers) { return false; }

    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        graphics.m_280653_(new Font(), message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
