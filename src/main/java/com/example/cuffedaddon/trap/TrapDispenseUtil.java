/*
 * Helps dispenser behaviour find the cell in front of a dispenser and the player standing in it.
 * The player search reuses the wall frame's exact-cell check.
 */
package com.example.cuffedaddon.trap;

import com.example.cuffedaddon.pose.WallPoseUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.DispenserBlock;

public final class TrapDispenseUtil {

    private TrapDispenseUtil() {
    }

    /** The cell the dispenser faces. */
    public static BlockPos targetPos(BlockSource source) {
        // Offsets the dispenser's position by one block in its facing direction; a dispenser
        // facing up targets the cell above it.
        return source.m_7961_().m_121945_(source.m_6414_().m_61143_(DispenserBlock.f_52659_));
    }

    @Nullable
    public static ServerPlayer playerAt(ServerLevel level, BlockPos pos) {
        // Uses the same exact-cell match as the wall frame, so the player's block position must
        // equal pos.
        return WallPoseUtil.findStandingPlayer(level, pos);
    }
}
