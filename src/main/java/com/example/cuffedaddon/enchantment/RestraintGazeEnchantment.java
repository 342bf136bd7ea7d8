/*
 * Defines a three-level enchantment with no behaviour of its own. Its cost rises by a fixed step
 * per level, and its rarity and acquisition flags are read from the server config's Gaze settings
 * on each call.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class RestraintGazeEnchantment extends Enchantment {

    public RestraintGazeEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    @Override
    public Rarity m_44699_() {
        return CuffedAddonServerConfig.ACQ_GAZE.rarity();
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Steps by 10 from 20, so levels 1, 2 and 3 give 20, 30 and 40.
     */
    @Override
    public int m_6183_(int level) {
        return 20 + (level - 1) * 10;
    }

    /**
     * Each level gets the same 50-point window, so level 2 spans 30 to 80.
     */
    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 50;
    }

    @Override
    public boolean canApplyAtEnchantingTable(@Nonnull ItemStack stack) {
        return CuffedAddonServerConfig.ACQ_GAZE.canApplyAtTable(stack);
    }

    @Override
    public boolean m_6592_() {
        return CuffedAddonServerConfig.ACQ_GAZE.discoverable();
    }

    @Override
    public boolean m_6594_() {
        return CuffedAddonServerConfig.ACQ_GAZE.librarian();
    }

    @Override
    public boolean m_6591_() { return CuffedAddonServerConfig.ACQ_GAZE.treasureOnly(); }
}
