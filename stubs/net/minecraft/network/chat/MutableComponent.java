// Stand-in for Minecraft 1.20.1's MutableComponent: text with its style and appended parts.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    public final EnumSet<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    /** append(String) */
    public MutableComponent m_130946_(String more) {
        siblings.add(Component.m_237113_(more));
        return this;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public String getKey() { return text; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (!translate) out.append(text);
        else {
            String pattern = Language.m_128107_().m_6834_(text);
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            try {
                // Java's String.format is used here, so any specifier is filled; Minecraft's
                // translation fills only %s and %n$s.
                out.append(String.format(Locale.ROOT, pattern, shown));
            } catch (IllegalFormatException e) { out.append(pattern); }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
