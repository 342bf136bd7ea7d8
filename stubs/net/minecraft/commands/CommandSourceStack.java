// Stand-in for Minecraft 1.20.1's CommandSourceStack: a player or the console.
package net.minecraft.commands;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    @Nullable private final ServerPlayer player;

    public CommandSourceStack(@Nullable ServerPlayer player) { this.player = player; }

    /** getPlayer: null for the console */
    @Nullable
    public ServerPlayer m_230896_() { return player; }
}
