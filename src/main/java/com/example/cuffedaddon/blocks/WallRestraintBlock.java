/*
 * Implements a two-block-tall restraint frame whose lower and upper halves carry the same FACING,
 * OCCUPIED and ARMED values. Placement computes the lower state, and a second write then creates
 * the upper half as a copy with only HALF switched. Removing either half clears its partner and
 * releases anyone held at the lower position. Neighbor updates destroy a half whose partner or
 * support is gone. Right-clicks on either half are redirected to the lower position, where
 * attemptCatch tries a real player first and a fake stationary second, and on success flags both
 * halves OCCUPIED.
 */
package com.example.cuffedaddon.blocks;

import com.example.cuffedaddon.fakeplayer.FakeStationaryUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.example.cuffedaddon.trap.TrapBlockStates;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Two-tall wall restraint. Right-clicking either half tries to capture whoever stands at the
 * lower half. Breaking either half releases the captive and removes the other half.
 */
public class WallRestraintBlock extends Block {

    /**
     * Orientation of the frame, chosen at placement and copied to the upper half; it picks the
     * plate shape and is handed to the pose code on capture.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    /** True when a captive is currently restrained on this frame. */
    public static final BooleanProperty OCCUPIED = BlockStateProperties.f_61445_;
    /**
     * Defaults to true and is copied unchanged to the upper half when it is placed.
     */
    public static final BooleanProperty ARMED = TrapBlockStates.ARMED;

    /**
     * Each plate is a full-width, full-height slab 3/16 thick (1 - 13/16 = 3/16) against one edge
     * of the cell, always on the side opposite its facing: a NORTH frame fills z 13/16 to 1, the
     * south edge.
     */
    private static final VoxelShape SHAPE_NORTH = Shapes.m_83048_(0, 0, 13 / 16.0, 1, 1, 1);
    private static final VoxelShape SHAPE_SOUTH = Shapes.m_83048_(0, 0, 0, 1, 1, 3 / 16.0);
    private static final VoxelShape SHAPE_WEST = Shapes.m_83048_(13 / 16.0, 0, 0, 1, 1, 1);
    private static final VoxelShape SHAPE_EAST = Shapes.m_83048_(0, 0, 0, 3 / 16.0, 1, 1);

    public WallRestraintBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(OCCUPIED, false)
                .m_61124_(ARMED, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All four properties must be registered here, or the m_61124_ calls in the constructor
        // and placement would reject an unknown property.
        builder.m_61104_(FACING, HALF, OCCUPIED, ARMED);
    }

    @Nonnull
    @Override
    public VoxelShape m_5940_(@Nonnull BlockState state, @Nonnull BlockGetter level, @Nonnull BlockPos pos, @Nonnull CollisionContext context) {
        // Every value other than the three listed, NORTH included, uses the north plate.
        return switch (state.m_61143_(FACING)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            default -> SHAPE_NORTH;
        };
    }

    /** Given this half's state, where is the other half? UPPER → below; LOWER → above. */
    public static BlockPos getOtherHalfPos(BlockState state, BlockPos pos) {
        // Example: a LOWER half at y=64 returns y=65, and an UPPER half at y=65 returns y=64;
        // nothing checks that the partner is really there, so callers test the block at the
        // result.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
    }

    /** Returns the LOWER pos. */
    public static BlockPos getPrimaryPos(BlockState state, BlockPos pos) {
        // Both halves map to one key, e.g. a lower half at y=64 and an upper half at y=65 both
        // return y=64, which catching and releasing use.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
    }

    @Override
    public boolean m_7898_(@Nonnull BlockState state, @Nonnull LevelReader level, @Nonnull BlockPos pos) {
        // The neighbor-update handler below calls this check again, so losing the floor under the
        // lower half, or the lower half under the upper, destroys that half.
        BlockPos below = pos.m_7495_();
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            // Lower half needs a solid block below (so it doesn't float).
            return level.m_8055_(below).m_60783_(level, below, Direction.UP);
        }
        // Upper half just requires the lower half to exist directly below.
        return level.m_8055_(below).m_60713_(this);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos clicked = ctx.m_8083_();
        BlockPos above = clicked.m_7494_();
        Level level = ctx.m_43725_();
        // Returning null cancels placement when the cell above, where the upper half will go,
        // is past the build height or cannot be replaced.
        if (above.m_123342_() >= level.m_151558_() || !level.m_8055_(above).m_60629_(ctx)) return null;
        // The block faces opposite the player's horizontal direction.
        Direction facing = ctx.m_8125_().m_122424_();
        // Only FACING and HALF are set, so OCCUPIED false and ARMED true come from the default
        // state; a player looking north gets a SOUTH frame whose plate sits on the cell's north
        // edge.
        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    /**
     * The upper half gets this exact state with HALF switched, so both halves start equal; flag 3
     * notifies neighbors and sends the change to clients.
     */
    @Override
    public void m_6402_(@Nonnull Level level, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nullable LivingEntity placer, @Nonnull ItemStack stack) {
        // Place the upper half.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public void m_5707_(@Nonnull Level level, @Nonnull BlockPos pos, @Nonnull BlockState state, @Nonnull Player player) {
        // When a survival player breaks the upper half, drop the lower half's resources.
        if (!level.m_5776_() && !player.m_7500_() && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos other = pos.m_7495_();
            BlockState otherState = level.m_8055_(other);
            if (otherState.m_60713_(this) && otherState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                // The removal handler below deletes the lower half with drops suppressed, so its
                // drops are spawned here instead, using the player's main-hand item and no block
                // entity.
                Block.m_49881_(otherState, level, other, null, player, player.m_21205_());
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos, @Nonnull BlockState newState, boolean isMoving) {
        // Skips when the new state is the same block, so state-only writes such as attemptCatch
        // setting OCCUPIED neither release the captive nor strip the partner.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockPos other = getOtherHalfPos(state, pos);
            BlockState otherState = level.m_8055_(other);
            // The HALF comparison stops a neighboring frame from being removed, such as another
            // frame's lower half sitting directly above this lower half.
            if (otherState.m_60713_(this) && otherState.m_61143_(HALF) != state.m_61143_(HALF)) {
                // Release whoever is restrained on this frame.
                WallPoseUtil.releaseWhoeverIsAt(level, getPrimaryPos(state, pos));
                // Both release helpers get the lower position whichever half is removed, because
                // catching passes that same position to these utilities.
                FakeStationaryUtil.releaseWallWhoeverIsAt(level, getPrimaryPos(state, pos));
                // Update all, suppress drops; 64 when moved by a piston.
                level.m_7731_(other, Blocks.f_50016_.m_49966_(), 0x23 | (isMoving ? 64 : 0));
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public void m_6861_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos, @Nonnull Block block, @Nonnull BlockPos fromPos, boolean isMoving) {
        // This half is destroyed with drops, skipping the super call, in two cases checked in
        // order: the partner position changed to a different block, or the survival check above
        // now fails.
        BlockPos other = getOtherHalfPos(state, pos);
        // If our other half vanished (e.g., destroyed or exploded), drop us too.
        if (fromPos.equals(other) && !level.m_8055_(other).m_60713_(this)) {
            level.m_46961_(pos, true);
            return;
        }
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
            return;
        }
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Nonnull
    @Override
    public InteractionResult m_6227_(@Nonnull BlockState state, Level level, @Nonnull BlockPos pos, @Nonnull Player player, @Nonnull InteractionHand hand, @Nonnull BlockHitResult hit) {
        // On the client the click just reports success; all catching happens on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Ignoring the off hand limits one click to at most one catch attempt.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        // Both halves resolve to the lower position, which must still be this block and not yet
        // OCCUPIED, or the click passes through.
        BlockPos lower = getPrimaryPos(state, pos);
        BlockState lowerState = level.m_8055_(lower);
        if (!lowerState.m_60713_(this)) return InteractionResult.PASS;
        if (lowerState.m_61143_(OCCUPIED)) return InteractionResult.PASS;
        if (!(player instanceof ServerPlayer)) return InteractionResult.PASS;

        // The captive is looked up by position in attemptCatch, not taken from the clicker;
        // CONSUME means someone was caught, FAIL means nobody eligible stood there or the pose was
        // refused.
        return attemptCatch(level, lower, lowerState) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    /**
     * Shared catch routine. Checks for a standing real player first, then falls back to a
     * standing fake stationary ({@link FakeStationaryUtil}); marks both halves OCCUPIED on success.
     */
    public static boolean attemptCatch(Level level, BlockPos lower, BlockState lowerState) {
        // Re-checked because this public method does not rely on its caller having tested
        // OCCUPIED.
        if (lowerState.m_61143_(OCCUPIED)) return false;
        Direction facing = lowerState.m_61143_(FACING);

        boolean applied;
        // A real player at the lower position takes priority; only when none is found is the fake
        // lookup tried, and only that path reports its result.
        ServerPlayer target = WallPoseUtil.findStandingPlayer(level, lower);
        if (target != null) {
            applied = WallPoseUtil.tryApply(target, lower, facing);
        } else {
            LivingEntity fake = FakeStationaryUtil.findStandingFakePlayer(level, lower);
            if (fake == null) return false;
            applied = FakeStationaryUtil.tryWall(fake, lower, facing);
            FakeStationaryUtil.reportFirstApply("wall restraint", applied);
        }
        // A refused pose marks nothing, leaving the frame free for another try.
        if (!applied) return false;

        BlockPos upper = lower.m_7494_();
        // Lower half first, then upper, each with flag 3; the upper state is re-read from the
        // level so it keeps its own HALF.
        level.m_7731_(lower, lowerState.m_61124_(OCCUPIED, true), 3);
        level.m_7731_(upper, level.m_8055_(upper).m_61124_(OCCUPIED, true), 3);
        return true;
    }

    @Override
    public boolean m_7357_(@Nonnull BlockState state, @Nonnull BlockGetter level, @Nonnull BlockPos pos, @Nonnull PathComputationType type) {
        // Returning false for every path type means pathfinding never treats the frame as
        // passable.
        return false;
    }
}
