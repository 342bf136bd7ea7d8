package com.example.cuffedaddon.enchantment;

import com.lazrproductions.cuffed.restraints.RestraintAPI;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Shared acquisition-flag logic for the mod's restriction enchantments.
 * <p>
 * The acquisition flags (discoverable / librarian / loot / treasure-only /
 * can-apply-at-table) are all derived from a single Survival-mode-access toggle.
 */
public final class EnchantmentAcquisition {

    private final ForgeConfigSpec.BooleanValue survival;
    private final boolean fallback;

    /**
     * One instance per enchantment. The fallback is used only while the config value can't be
     * read.
     */
    public EnchantmentAcquisition(ForgeConfigSpec.BooleanValue survival, boolean fallback) {
        this.survival = survival;
        this.fallback = fallback;
    }

    /**
     * Reads the underlying Survival-mode-access toggle, falling back to the
     * given default if the config isn't loaded yet.
     */
    public boolean survival() {
        // Only IllegalStateException is caught and replaced by the fallback. Any other exception
        // propagates.
        try {
            return survival.get();
        } catch (IllegalStateException e) {
            return fallback;
        }
    }

    public boolean table() {
        return survival();
    }

    public boolean librarian() {
        return survival();
    }

    public boolean loot() {
        return survival();
    }

    /**
     * Fixed for every enchantment that uses this class and unaffected by the toggle.
     */
    public Enchantment.Rarity rarity() {
        return Enchantment.Rarity.VERY_RARE;
    }

    public boolean discoverable() {
        return survival();
    }

    /**
     * The only flag that is inverted. With Survival on it is false, while every other flag is
     * true.
     */
    public boolean treasureOnly() {
        return !survival();
    }

    /**
     * Table-applicable only when survival access is on and the stack is a
     * restraint item.
     */
    public boolean canApplyAtTable(ItemStack stack) {
        // The toggle is read first, so the restraint-item check is skipped entirely when Survival
        // access is off.
        return survival() && RestraintAPI.isRestraintItem(stack);
    }
}
