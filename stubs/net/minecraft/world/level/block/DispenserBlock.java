// Stand-in for Minecraft 1.20.1's DispenserBlock: fires one of its items with the behaviour
// registered for that item.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.dispenser.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class DispenserBlock extends Block implements EntityBlock {
    public static final DirectionProperty f_52659_ = BlockStateProperties.f_61372_;
    private static final Map<Item, DispenseItemBehavior> f_52661_ = new HashMap<>();

    public DispenserBlock(Properties properties) { super(properties); }

    /**
     * Only facing is added here, while Minecraft also gives dispensers a triggered property.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52659_); }

    /** registerBehavior */
    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        f_52661_.put(item.m_5456_(), behavior);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new DispenserBlockEntity(pos); }

    /** dispenseFrom: what a redstone pulse triggers. */
    public void m_5888_(ServerLevel level, BlockPos pos) {
        if (!(level.m_7702_(pos) instanceof DispenserBlockEntity container)) return;
        int slot = container.m_222761_(level.f_46441_);
        // An empty dispenser just returns here, while Minecraft also plays the failure click and
        // sends a game event.
        if (slot < 0) return;
        ItemStack stack = container.m_8020_(slot);
        DispenseItemBehavior behavior = f_52661_.getOrDefault(stack.m_41720_(), new DefaultDispenseItemBehavior());
        container.m_6836_(slot, behavior.m_6115_(new BlockSource(level, pos), stack));
    }
}
