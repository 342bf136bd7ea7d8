/*
 * Reads enchantment levels from one item stack, or from every slot of a restrainable capability.
 * For the capability, each restraint is first saved back to an item. highestLevel goes through
 * levelOn, so both paths read levels the same way.
 */
package com.example.cuffedaddon.enchantment;

import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Enchantment levels on items and on worn restraints. */
public final class RestraintEnchantmentUtil {

    private RestraintEnchantmentUtil() {
    }

    /** Level of {@code enchantment} on the stack; 0 when it has none. */
    public static int levelOn(ItemStack stack, Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, stack);
    }

    /** Highest level over the worn restraints; 0 with none worn or no capability. */
    public static int highestLevel(@Nullable IRestrainableCapability cap, Enchantment enchantment) {
        // A missing capability is treated exactly like wearing nothing.
        if (cap == null) return 0;
        int highest = 0;
        // Every restraint type is visited, empty slots are skipped, and the maximum is kept. Level
        // 2 on the arms and 1 on the legs gives 2; no match leaves the starting 0.
        for (RestraintType type : RestraintType.values()) {
            AbstractRestraint restraint = cap.getRestraint(type);
            if (restraint != null) highest = Math.max(highest, levelOn(restraint.saveToItemStack(), enchantment));
        }
        return highest;
    }
}
