// Stand-in for Minecraft 1.20.1's DispenserBlockEntity: nine slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class DispenserBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[9];

    public DispenserBlockEntity(BlockPos pos) {
        super(pos);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    /**
     * The stack is stored as given, while Minecraft also caps its count and marks the block entity
     * changed.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    /** getRandomSlot: one of the filled slots, -1 when all are empty. */
    public int m_222761_(RandomSource random) {
        int found = -1, seen = 0;
        for (int i = 0; i < items.length; i++)
            if (!items[i].m_41619_() && random.m_188503_(++seen) == 0) found = i;
        return found;
    }
}
