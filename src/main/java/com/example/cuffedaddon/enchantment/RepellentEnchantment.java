/*
 * Defines a three-level enchantment with no behaviour of its own. Its cost rises linearly with
 * level, and its rarity and acquisition flags are read from the server config's Repellent settings
 * on each call.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RepellentEnchantment extends Enchantment {

    public RepellentEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    @Override
    public Rarity m_44699_() {
        return CuffedAddonServerConfig.ACQ_REPELLENT.rarity();
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Steps by 9 from 15, so levels 1, 2 and 3 give 15, 24 and 33.
     */
    @Override
    public int m_6183_(int level) {
        return 15 + (level - 1) * 9;
    }

    /**
     * The window is always 50 wide, so level 3 spans 33 to 83.
     */
    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 50;
    }

    @Override
    public boolean canApplyAtEnchantingTable(@Nonnull ItemStack stack) {
        return CuffedAddonServerConfig.ACQ_REPELLENT.canApplyAtTable(stack);
    }

    @Override
    public boolean m_6592_() {
        return CuffedAddonServerConfig.ACQ_REPELLENT.discoverable();
    }

    @Override
    public boolean m_6594_() {
        return CuffedAddonServerConfig.ACQ_REPELLENT.librarian();
    }

    @Override
    public boolean m_6591_() { return CuffedAddonServerConfig.ACQ_REPELLENT.treasureOnly(); }
}
