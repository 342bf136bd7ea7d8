// Stand-in for Minecraft 1.20.1's RemotePlayer: another player as the client sees them.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, ServerPlayer mirror) { super(level, mirror); }
}
