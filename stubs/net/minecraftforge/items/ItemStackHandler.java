// Stand-in for Forge 47's ItemStackHandler: an array of stacks.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = stacks[slot];
        if (stack.m_41619_()) return ItemStack.f_41583_;
        if (!here.m_41619_() && !ItemStack.m_150942_(here, stack)) return stack;
        int room = stack.m_41741_() - here.m_41613_();
        int moved = Math.min(room, stack.m_41613_());
        if (moved <= 0) return stack;
        // No onContentsChanged call follows a change, unlike Forge's handler.
        if (!simulate) {
            ItemStack put = stack.m_41777_();
            put.m_41764_(here.m_41613_() + moved);
            stacks[slot] = put;
        }
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - moved);
        return rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks[slot];
        if (here.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack out = here.m_41777_();
        out.m_41764_(Math.min(amount, here.m_41613_()));
        // Shrinks the stored stack in place; Forge puts a new copy, or the empty stack, in the
        // slot.
        if (!simulate) here.m_41764_(here.m_41613_() - out.m_41613_());
        return out;
    }
}
