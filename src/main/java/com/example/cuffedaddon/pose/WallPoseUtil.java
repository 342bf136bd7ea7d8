/*
 * Records a wall hold as the frame's lower position, stored under TAG in the held entity's
 * persistent data. That entry is the only link between an entity and its frame. hold and tryApply
 * write it. release reads it back to clear OCCUPIED on both halves. letGo and releaseWhoeverIsAt
 * drop entries that match one frame.
 */
package com.example.cuffedaddon.pose;

import com.example.cuffedaddon.blocks.WallRestraintBlock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The wall pose held by a {@link WallRestraintBlock}: the held entity's persistent data keeps
 * the lower position of its frame.
 */
public final class WallPoseUtil {
    public static final String TAG = "cuffedaddon:wall_pos";

    private WallPoseUtil() {
    }

    public static boolean isPosed(ServerPlayer player) {
        return player.getPersistentData().m_128441_(TAG);
    }

    /** Holds the player in the frame at {@code lower}, facing out of it; false when already held. */
    public static boolean tryApply(ServerPlayer player, BlockPos lower, Direction facing) {
        return hold(player, lower, facing);
    }

    /** Frees the player and the frame that held them, so it can catch again. */
    public static void release(ServerPlayer player) {
        // Returns early, so an unheld player's data and the world are left alone.
        if (!isPosed(player)) return;
        // The position is read before the entry is removed; it names the lower half, and the upper
        // half is the block above it.
        BlockPos lower = BlockPos.m_122022_(player.getPersistentData().m_128454_(TAG));
        player.getPersistentData().m_128473_(TAG);
        Level level = player.m_9236_();
        // Each half is checked separately, and only a wall-restraint block still flagged occupied
        // is changed, so a half that was broken or replaced is skipped.
        for (BlockPos pos : new BlockPos[] {lower, lower.m_7494_()}) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() instanceof WallRestraintBlock && state.m_61143_(WallRestraintBlock.OCCUPIED))
                level.m_7731_(pos, state.m_61124_(WallRestraintBlock.OCCUPIED, false), 3);
        }
    }

    /** Frees the players held by the frame at {@code lower}; the frame itself is going. */
    public static void releaseWhoeverIsAt(Level level, BlockPos lower) {
        // Every player in the level is passed in, but letGo clears only those whose stored
        // position equals lower, so players held by other frames stay held.
        for (Player player : level.m_6907_()) letGo(player, lower);
    }

    @Nullable
    public static ServerPlayer findStandingPlayer(Level level, BlockPos pos) {
        // The player's block position must equal pos exactly. Alex at (0.5, 64, 5.5) is in cell
        // (0, 64, 5), the test's lower cell, and is found; a player one block higher is not.
        for (Player player : level.m_6907_())
            if (player instanceof ServerPlayer found && found.m_6084_() && found.m_20183_().equals(pos)) return found;
        return null;
    }

    /** Holds any entity in the frame at {@code lower}; false when it is held already. */
    public static boolean hold(Entity entity, BlockPos lower, Direction facing) {
        // Any existing hold refuses a new one, so no entity is held by two frames and a second
        // catch returns false.
        if (entity.getPersistentData().m_128441_(TAG)) return false;
        entity.getPersistentData().m_128356_(TAG, lower.m_121878_());
        // Turns the entity to the facing direction's yaw, so it looks out of the frame.
        entity.m_146922_(facing.m_122435_());
        return true;
    }

    /** Drops the hold of an entity held by the frame at {@code lower}. */
    public static void letGo(Entity entity, BlockPos lower) {
        // The stored value is compared with this frame's, so a call for a different frame leaves
        // the entity's hold in place.
        if (entity.getPersistentData().m_128441_(TAG) && entity.getPersistentData().m_128454_(TAG) == lower.m_121878_())
            entity.getPersistentData().m_128473_(TAG);
    }
}
