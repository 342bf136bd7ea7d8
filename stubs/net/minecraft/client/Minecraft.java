// Stand-in for Minecraft 1.20.1's client (Minecraft): its player, level, options, font, HUD
// and open screen. No window: the GUI is 480 x 270.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public LocalPlayer f_91074_;
    @Nullable public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    @Nullable public Screen f_91080_;
    public final ForgeGui f_91065_ = new ForgeGui(this);
    public final int guiWidth = 480, guiHeight = 270;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** setScreen */
    public void m_91152_(@Nullable Screen screen) {
        // Calls no removed() on the old screen and posts no ScreenEvent.Opening, unlike the game.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }
}
