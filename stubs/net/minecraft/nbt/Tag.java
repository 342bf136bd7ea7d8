// Stand-in for Minecraft 1.20.1's Tag: a NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    /** getId: 9 list, 10 compound, other values use their own ids. */
    byte m_7060_();

    /** copy */
    Tag m_6426_();
}
