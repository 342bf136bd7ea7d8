// Stand-in for Minecraft 1.20.1's ChatFormatting: the text styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, RED, ITALIC
}
