// Stand-in for the restraints mod's CuffedAPI: each player's restraint capability (kept by
// player id, so the client's copy of a player reads the same, as syncing would give) and the
// equip packet, which is only recorded.
package com.lazrproductions.cuffed.api;

import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.*;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class CuffedAPI {
    private CuffedAPI() { }

    public static final class Capabilities {
        private static final Map<UUID, RestrainableCapability> BY_PLAYER = new HashMap<>();

        private Capabilities() { }

        public static IRestrainableCapability getRestrainableCapability(Player player) {
            return BY_PLAYER.computeIfAbsent(player.m_20148_(), id -> new RestrainableCapability());
        }

        /** a new world: nobody wears anything */
        public static void reset() { BY_PLAYER.clear(); }
    }

    public static final class Networking {
        private Networking() { }

        public static void sendRestraintEquipPacket(ServerPlayer player, @Nullable ServerPlayer captor, RestraintType type,
                                                    @Nullable AbstractRestraint equipped, @Nullable AbstractRestraint removed) {
            player.received.add("restraint " + type + ": " + (removed == null ? "" : removed.getId()) + " -> " + (equipped == null ? "none" : equipped.getId()));
        }
    }
}
