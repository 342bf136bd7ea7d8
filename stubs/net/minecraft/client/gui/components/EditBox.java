// Stand-in for Minecraft 1.20.1's EditBox: typed text goes through the length limit and filter.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) value = value.substring(0, length);
    }

    public void m_94153_(Predicate<String> test) { filter = test; }

    /** setValue: refused by the filter, or cut to the limit */
    public void m_94144_(String text) {
        if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() { return value; }

    @Override
    public boolean m_6375_(double mx, double my, int button) { return true; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_93696_() || Character.isISOControl(c)) return false;
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) value = next;
        return true;
    }

    /** Backspace takes the last character. */
    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Only the final character is deleted here, whatever the modifiers; Minecraft's EditBox
        // deletes at the cursor, a whole word with Ctrl.
        if (!m_93696_() || key != 259 || value.isEmpty()) return false;
        String next = value.substring(0, value.length() - 1);
        if (filter.test(next)) value = next;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        graphics.m_280488_(new Font(), "[" + value + "]", x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
