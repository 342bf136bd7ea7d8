// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: the client's copy of a player. In this
// one-process game it reads the server player's synced state (inventory, sneaking, position)
// straight from {@link #mirror}, where the real game receives it in packets.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractClientPlayer extends Player {
    public final ServerPlayer mirror;

    protected AbstractClientPlayer(ClientLevel level, ServerPlayer mirror) {
        super(level, mirror.m_36316_());
        this.mirror = mirror;
        this.inventory = mirror.m_150109_();
    }

    @Override
    public boolean m_6144_() { return mirror.m_6144_(); }

    @Override
    public Vec3 m_20182_() { return mirror.m_20182_(); }
}
