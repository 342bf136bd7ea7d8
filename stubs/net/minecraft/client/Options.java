// Stand-in for Minecraft 1.20.1's Options: the HUD toggles.
package net.minecraft.client;

public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;
    /** renderDebug (F3) */
    public boolean f_92063_;
}
