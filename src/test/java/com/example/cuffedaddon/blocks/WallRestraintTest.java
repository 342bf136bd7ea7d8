/*
 * Tests the wall frame through the host: placement rules, catching a player or a still non-player
 * entity, and release. Release is checked by breaking either half, by losing the floor and by a
 * timer. The tests also cover creative breaks and the collision shape. Most tests start from
 * build, which puts a floor block under LOWER and has Steve place the frame there, so the upper
 * half lands on UPPER.
 */
package com.example.cuffedaddon.blocks;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.pose.WallPoseUtil;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.Test;

class WallRestraintTest extends HostTest {
    /**
     * The lower half is at z 5, so an entity at (0.5, 64, 5.5) stands inside it; UPPER is the
     * block above.
     */
    private static final BlockPos LOWER = new BlockPos(0, 64, 5);
    private static final BlockPos UPPER = LOWER.m_7494_();

    private void build() {
        // A block under LOWER is required because placement needs a sturdy floor, as
        // placementNeedsASturdyFloorAndRoomAbove shows.
        host.level.m_7731_(LOWER.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        hold(steve, new ItemStack(ModItems.WALL_RESTRAINT.get()));
        // Asserted here, so every test that builds starts from a placed frame.
        assertEquals(InteractionResult.SUCCESS, host.place(steve, LOWER));
    }

    private BlockState at(BlockPos pos) {
        return host.level.m_8055_(pos);
    }

    /**
     * Counts dropped frame items over both cells together, so a drop from either half is seen and
     * a double drop would count 2.
     */
    private int drops() {
        return (int) Stream.of(LOWER, UPPER).flatMap(p -> host.level.m_45976_(ItemEntity.class, new AABB(p)).stream())
                .filter(e -> e.m_32055_().m_150930_(ModItems.WALL_RESTRAINT.get())).count();
    }

    @Test
    void placedFrameCatchesThePlayerAndBreakingReleases() {
        build();
        // With Steve's starting orientation the frame faces north; the upper half carries HALF
        // UPPER.
        assertEquals(Direction.NORTH, at(LOWER).m_61143_(WallRestraintBlock.FACING));
        assertEquals(DoubleBlockHalf.UPPER, at(UPPER).m_61143_(WallRestraintBlock.HALF));
        // Moved into the lower cell, so the exact-cell search finds him.
        alex.m_6034_(0.5, 64, 5.5);
        // Using the upper half also catches: CONSUME means Alex is now held and both halves are
        // flagged occupied.
        assertEquals(InteractionResult.CONSUME, host.useBlock(steve, UPPER));
        assertTrue(WallPoseUtil.isPosed(alex));
        assertTrue(at(LOWER).m_61143_(WallRestraintBlock.OCCUPIED) && at(UPPER).m_61143_(WallRestraintBlock.OCCUPIED));
        // An occupied frame refuses another catch with PASS.
        assertEquals(InteractionResult.PASS, host.useBlock(steve, LOWER));
        // Breaking the lower half frees Alex, removes the upper half too and drops exactly one
        // item.
        host.breakBlock(steve, LOWER);
        assertFalse(WallPoseUtil.isPosed(alex));
        assertTrue(at(UPPER).m_60713_(Blocks.f_50016_));
        assertEquals(1, drops());
    }

    @Test
    void placementNeedsASturdyFloorAndRoomAbove() {
        hold(steve, new ItemStack(ModItems.WALL_RESTRAINT.get()));
        // The first attempt has no floor. The second has a floor but a block filling UPPER, so
        // there is no room. LOWER stays empty after both.
        assertEquals(InteractionResult.FAIL, host.place(steve, LOWER));
        host.level.m_7731_(LOWER.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        host.level.m_7731_(UPPER, Blocks.f_50069_.m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, host.place(steve, LOWER));
        assertTrue(at(LOWER).m_60713_(Blocks.f_50016_));
    }

    @Test
    void catchFallsBackToAStationaryFake() {
        build();
        // With nobody in the cell the catch returns FAIL, as distinct from PASS, which an occupied
        // frame returns.
        assertEquals(InteractionResult.FAIL, host.useBlock(steve, LOWER));
        // A bare non-player living entity is spawned in the lower cell.
        LivingEntity fake = new LivingEntity(host.level) { };
        fake.m_6034_(0.5, 64, 5.5);
        // Horizontal motion of 0.1 along x makes it not stationary, so the catch still fails.
        fake.m_20256_(new Vec3(0.1, 0, 0));
        host.level.m_7967_(fake);
        assertEquals(InteractionResult.FAIL, host.useBlock(steve, LOWER));
        // Purely vertical motion passes, because the stationary check looks only at horizontal
        // speed; this time the catch succeeds.
        fake.m_20256_(new Vec3(0, -0.0784, 0));
        assertEquals(InteractionResult.CONSUME, host.useBlock(steve, LOWER));
        assertTrue(fake.getPersistentData().m_128441_(WallPoseUtil.TAG));
        assertTrue(at(LOWER).m_61143_(WallRestraintBlock.OCCUPIED) && at(UPPER).m_61143_(WallRestraintBlock.OCCUPIED));
        // Breaking the upper half clears the entity's hold, removes the lower half and drops one
        // item.
        host.breakBlock(steve, UPPER);
        assertFalse(fake.getPersistentData().m_128441_(WallPoseUtil.TAG));
        assertTrue(at(LOWER).m_60713_(Blocks.f_50016_));
        assertEquals(1, drops());
    }

    @Test
    void frameFallsWithoutItsFloorAndCreativeBreaksDropNothing() {
        build();
        // Removing the floor makes both halves go and drops the frame once.
        host.level.m_7731_(LOWER.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        assertTrue(at(LOWER).m_60713_(Blocks.f_50016_) && at(UPPER).m_60713_(Blocks.f_50016_));
        assertEquals(1, drops());
        // The second build is on the same spot. The first drop is still lying there, so a count of
        // 1 after the creative break means that break dropped nothing.
        build();
        // Flags Steve's abilities so his break counts as a creative one.
        steve.m_150110_().f_35937_ = true;
        host.breakBlock(steve, UPPER);
        assertTrue(at(LOWER).m_60713_(Blocks.f_50016_));
        assertEquals(1, drops());
    }

    @Test
    void timerReleaseFreesThePlayerAndTheFrame() {
        // Alex is caught, then a one-second timer is used on him. After 20 ticks, one second, the
        // release must clear his hold and both occupied flags.
        build();
        alex.m_6034_(0.5, 64, 5.5);
        host.useBlock(steve, LOWER);
        hold(steve, timer(1));
        host.interact(steve, alex, InteractionHand.MAIN_HAND);
        host.tick(20);
        assertFalse(WallPoseUtil.isPosed(alex));
        assertFalse(at(LOWER).m_61143_(WallRestraintBlock.OCCUPIED) || at(UPPER).m_61143_(WallRestraintBlock.OCCUPIED));
    }

    @Test
    void thinShapeAgainstTheWallAndNoPath() {
        // The shape sits against the side opposite the facing. For NORTH it spans z from 13/16 to
        // 1, the back 3/16 of the block. For EAST it spans x from 0 to 3/16.
        build();
        WallRestraintBlock wall = (WallRestraintBlock) at(LOWER).m_60734_();
        assertEquals(Shapes.m_83048_(0, 0, 13 / 16.0, 1, 1, 1), wall.m_5940_(at(LOWER), host.level, LOWER, CollisionContext.m_82749_()));
        assertEquals(Shapes.m_83048_(0, 0, 0, 3 / 16.0, 1, 1), wall.m_5940_(at(LOWER).m_61124_(WallRestraintBlock.FACING, Direction.EAST), host.level, LOWER, CollisionContext.m_82749_()));
        // Returns false for land path finding, so the frame is never treated as passable on foot.
        assertFalse(wall.m_7357_(at(LOWER), host.level, LOWER, PathComputationType.LAND));
    }
}
