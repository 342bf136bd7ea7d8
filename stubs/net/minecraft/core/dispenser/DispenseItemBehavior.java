// Stand-in for Minecraft 1.20.1's DispenseItemBehavior.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    /** dispense: returns what stays in the slot. */
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
