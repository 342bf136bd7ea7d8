/*
 * Decides whether a restraint is an Illusion by saving it to an item and reading the enchantment
 * level through RestraintEnchantmentUtil.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import javax.annotation.Nullable;

/** Restraints enchanted with Illusion count as absent for the checks that ask. */
public final class IllusionUtil {

    private IllusionUtil() {
    }

    public static boolean isIllusion(@Nullable AbstractRestraint restraint) {
        // A null restraint, meaning an empty slot, is never an illusion; any level of 1 or more
        // counts.
        return restraint != null
                && RestraintEnchantmentUtil.levelOn(restraint.saveToItemStack(), ModEnchantments.ILLUSION.get()) > 0;
    }
}
