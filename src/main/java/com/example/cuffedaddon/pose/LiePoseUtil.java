/*
 * Tracks the bed pose as one boolean under TAG in the player's persistent data.
 */
package com.example.cuffedaddon.pose;

import net.minecraft.server.level.ServerPlayer;

/** The bed (lie) pose, kept in the player's persistent data. */
public final class LiePoseUtil {
    public static final String TAG = "cuffedaddon:lie_posed";

    private LiePoseUtil() {
    }

    public static boolean isPosed(ServerPlayer player) {
        return player.getPersistentData().m_128471_(TAG);
    }

    public static void setPosed(ServerPlayer player, boolean posed) {
        // Clearing removes the key instead of storing false, so an unposed player carries no
        // entry, and isPosed reads a missing key as false.
        if (posed) player.getPersistentData().m_128379_(TAG, true);
        else player.getPersistentData().m_128473_(TAG);
    }
}
