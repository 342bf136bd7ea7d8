// Stand-in for Minecraft 1.20.1's Inventory: 36 main slots, 4 armour, the off hand at 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.nbt.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    /** selected hotbar slot */
    public int f_35977_;
    private int timesChanged;

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    @Override
    public int m_6643_() { return items.length; }

    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    /** setChanged */
    public void m_6596_() { timesChanged++; }

    /** add: merges, then fills empty main slots; false when some is left in the stack. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41764_(s.m_41613_() + moved);
                stack.m_41764_(stack.m_41613_() - moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        m_6596_();
        return stack.m_41619_();
    }

    /**
     * Each slot is saved under its raw index, so armour and the off hand get Slot values 36 to 40.
     * Minecraft saves armour from 100 and the off hand at 150.
     */
    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag t = items[i].m_41739_(new CompoundTag());
            t.m_128344_("Slot", (byte) i);
            list.add(t);
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        Arrays.fill(items, ItemStack.f_41583_);
        for (Tag t : list) items[((CompoundTag) t).m_128445_("Slot") & 255] = ItemStack.m_41712_((CompoundTag) t);
    }
}
