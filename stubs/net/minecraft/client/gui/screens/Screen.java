// Stand-in for Minecraft 1.20.1's Screen: widgets, focus, keys, typing and clicks.
package net.minecraft.client.gui.screens;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    @Nullable private AbstractWidget focused;

    protected Screen(Component title) { f_96539_ = title; }

    /** init(Minecraft, width, height) */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() { }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> m_6702_() { return children; }

    protected void m_264313_(AbstractWidget widget) { m_7522_(widget); }

    public void m_7522_(@Nullable AbstractWidget widget) {
        if (focused != null) focused.m_93692_(false);
        focused = widget;
        if (widget != null) widget.m_93692_(true);
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    /** keyPressed: Escape closes, Tab moves the focus on. */
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Escape closes here without asking m_7043_; Minecraft's Screen closes only when
        // shouldCloseOnEsc returns true.
        if (key == 256) {
            m_7379_();
            return true;
        }
        // Tab always steps forward in add order and wraps, ignoring Shift; in Minecraft, Shift+Tab
        // moves focus back.
        if (key == 258 && !children.isEmpty()) {
            m_7522_(children.get((children.indexOf(focused) + 1) % children.size()));
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, modifiers);
    }

    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }

    public boolean m_6375_(double mx, double my, int button) {
        for (AbstractWidget w : new ArrayList<>(children)) {
            if (w.m_5953_(mx, my)) {
                m_7522_(w);
                return w.m_6375_(mx, my, button);
            }
        }
        return false;
    }

    public boolean m_7043_() { return true; }

    public void m_280273_(GuiGraphics graphics) { }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : children) w.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
