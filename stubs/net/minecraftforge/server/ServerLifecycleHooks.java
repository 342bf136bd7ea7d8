// Stand-in for Forge 47's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    @Nullable public static MinecraftServer currentServer;

    private ServerLifecycleHooks() { }

    @Nullable
    public static MinecraftServer getCurrentServer() { return currentServer; }
}
