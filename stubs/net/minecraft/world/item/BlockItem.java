// Stand-in for Minecraft 1.20.1's BlockItem: places its block where it may stand.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** place */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        if (!level.m_8055_(context.m_8083_()).m_60629_(context)) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        if (state == null || !state.m_60710_(level, context.m_8083_())) return InteractionResult.FAIL;
        level.m_7731_(context.m_8083_(), state, 11);
        block.m_6402_(level, context.m_8083_(), level.m_8055_(context.m_8083_()), context.m_43723_(), context.m_43722_());
        if (!context.m_43723_().m_7500_()) context.m_43722_().m_41764_(context.m_43722_().m_41613_() - 1);
        // This stub always returns SUCCESS and plays no place sound. Minecraft returns CONSUME on
        // the server side.
        return InteractionResult.SUCCESS;
    }
}
