// Stand-in for the restraints mod's PilloryBlock: two halves that close on a detained player
// standing behind it.
package com.lazrproductions.cuffed.blocks;

import net.minecraft.core.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.Vec3;

public class PilloryBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final BooleanProperty CLOSED = BooleanProperty.m_61465_("closed");

    public PilloryBlock(Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, HALF, CLOSED);
    }

    /** Where a player held by this (upper) half stands: on the floor behind the lower half. */
    public static Vec3 getPositionBehind(BlockState state, BlockPos pos) {
        Direction back = state.m_61143_(FACING).m_122424_();
        return new Vec3(pos.m_123341_() + 0.5 + back.dx, pos.m_123342_() - 1, pos.m_123343_() + 0.5 + back.dz);
    }
}
