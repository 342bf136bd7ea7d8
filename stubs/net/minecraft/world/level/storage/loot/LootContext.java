// Stand-in for Minecraft 1.20.1's LootContext: the level loot is made in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootContext {
    private final ServerLevel level;

    public LootContext(ServerLevel level) { this.level = level; }
}
