// Stand-in for Minecraft 1.20.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    protected final BlockPos f_58858_;

    /**
     * Minecraft's constructor also takes the block entity type and state.
     */
    protected BlockEntity(BlockPos pos) { f_58858_ = pos; }
}
