/*
 * Defines a one-level enchantment with a fixed cost window and no behaviour of its own. Its rarity
 * and every acquisition flag are read from the server config's Decommand settings on each call
 * rather than stored here, so the command check only has to find the enchantment on a restraint.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Restraint enchantment that prevents the wearer from using commands.
 * No effect is applied here - enforcement is done in DecommandEvents.
 */
public class DecommandEnchantment extends Enchantment {

    public DecommandEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    @Override
    public Rarity m_44699_() {
        return CuffedAddonServerConfig.ACQ_DECOMMAND.rarity();
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    /**
     * Fixed at 20 whatever the level, so the window is always 20 to 70.
     */
    @Override
    public int m_6183_(int level) {
        return 20;
    }

    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 50;
    }

    /**
     * Replaces the default category check, so the config settings alone decide which stacks the
     * table may offer this on.
     */
    @Override
    public boolean canApplyAtEnchantingTable(@Nonnull ItemStack stack) {
        return CuffedAddonServerConfig.ACQ_DECOMMAND.canApplyAtTable(stack);
    }

    @Override
    public boolean m_6592_() {
        return CuffedAddonServerConfig.ACQ_DECOMMAND.discoverable();
    }

    @Override
    public boolean m_6594_() {
        return CuffedAddonServerConfig.ACQ_DECOMMAND.librarian();
    }

    @Override
    public boolean m_6591_() {
        return CuffedAddonServerConfig.ACQ_DECOMMAND.treasureOnly();
    }
}
