/*
 * Lets a wall frame take a non-player living entity when no player stands in its lower cell.
 * findStandingFakePlayer picks such an entity. tryWall and releaseWallWhoeverIsAt then set and
 * clear the same persistent-data hold that players get through WallPoseUtil. reportFirstApply
 * keeps a per-kind set for the whole process, so each kind is logged at most once.
 */
package com.example.cuffedaddon.fakeplayer;

import com.example.cuffedaddon.pose.WallPoseUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The wall restraint's fallback target: a stationary living entity that is not a player (a
 * fake player or an NPC standing still) in the frame's lower cell.
 */
public final class FakeStationaryUtil {
    private static final Logger LOGGER = Logger.getLogger("cuffedaddon");
    /**
     * A concurrent set, so two threads reporting the same kind still log it once; it is never
     * cleared.
     */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();

    private FakeStationaryUtil() {
    }

    @Nullable
    public static LivingEntity findStandingFakePlayer(Level level, BlockPos pos) {
        // The search box is the single block at pos, so only entities whose box meets that cell
        // are candidates; the first match in list order is returned.
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(pos)))
            if (!(entity instanceof Player) && entity.m_6084_() && entity.m_20184_().m_165925_() == 0.0D) return entity;
        return null;
    }

    public static boolean tryWall(LivingEntity fake, BlockPos lower, Direction facing) {
        return WallPoseUtil.hold(fake, lower, facing);
    }

    public static void releaseWallWhoeverIsAt(Level level, BlockPos lower) {
        // Players are skipped here, and letGo clears only holds recorded for this lower cell, so
        // an entity held by another frame keeps its hold.
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(lower)))
            if (!(entity instanceof Player)) WallPoseUtil.letGo(entity, lower);
    }

    /** Logs the first successful application of each kind once. */
    public static void reportFirstApply(String kind, boolean applied) {
        // The applied check comes first, so a failed attempt never uses up the one report; add
        // returns false for a kind already seen.
        if (applied && REPORTED.add(kind))
            LOGGER.info("First " + kind + " applied to a stationary fake");
    }
}
