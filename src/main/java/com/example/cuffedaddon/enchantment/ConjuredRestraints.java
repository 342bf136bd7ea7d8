/*
 * Marks a restraint as conjured with a boolean flag in the tag of the item the restraint saves
 * itself to. Each check serialises the restraint to an item anew.
 */
package com.example.cuffedaddon.enchantment;

import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import net.minecraft.nbt.CompoundTag;

/** A conjured restraint has no item behind it: taking it off gives nothing back. */
public final class ConjuredRestraints {
    /** Item tag flag that marks a restraint as conjured. */
    public static final String TAG = "CuffedAddonConjured";

    private ConjuredRestraints() {
    }

    public static boolean isConjured(AbstractRestraint restraint) {
        // A stack with no tag at all counts as not conjured, so null is tested before the flag is
        // read.
        CompoundTag tag = restraint.saveToItemStack().m_41783_();
        return tag != null && tag.m_128471_(TAG);
    }
}
