// Stand-in for Minecraft 1.20.1's Component: chat text, translated when read.
package net.minecraft.network.chat;

public interface Component {
    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true, new Object[0]); }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, true, args); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false, new Object[0]); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }

    String getString();
}
