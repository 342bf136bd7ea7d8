/*
 * Defines a one-level enchantment that can go on whatever its category accepts, and also on the
 * restraint timer item. Its cost grows with level, and its rarity and acquisition flags come from
 * the server config's Illusion settings. Other code looks for it through IllusionUtil, so this
 * class holds no behaviour beyond these rules.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModItems;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Marks a restraint as an illusion: checks going through IllusionUtil treat it
 * as if absent. Can also be applied to the restraint timer.
 */
public class IllusionEnchantment extends Enchantment {

    public IllusionEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarity, category, slots);
    }

    @Override
    public Rarity m_44699_() {
        return CuffedAddonServerConfig.ACQ_ILLUSION.rarity();
    }

    /**
     * Widens the parent check: stacks the category already allows stay allowed, and the restraint
     * timer item is accepted on top of them.
     */
    @Override
    public boolean m_6081_(@Nonnull ItemStack stack) {
        return super.m_6081_(stack) || stack.m_150930_(ModItems.RESTRAINT_TIMER.get());
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    /**
     * 25 per level, and with only level 1 the window is 25 to 75.
     */
    @Override
    public int m_6183_(int level) {
        return level * 25;
    }

    @Override
    public int m_6175_(int level) {
        return this.m_6183_(level) + 50;
    }

    @Override
    public boolean m_6591_() { return CuffedAddonServerConfig.ACQ_ILLUSION.treasureOnly(); }

    /**
     * Unlike the check above, this one has no timer exception; the config settings alone decide
     * the result.
     */
    @Override
    public boolean canApplyAtEnchantingTable(@Nonnull ItemStack stack) {
        return CuffedAddonServerConfig.ACQ_ILLUSION.canApplyAtTable(stack);
    }

    @Override
    public boolean m_6592_() {
        return CuffedAddonServerConfig.ACQ_ILLUSION.discoverable();
    }

    @Override
    public boolean m_6594_() {
        return CuffedAddonServerConfig.ACQ_ILLUSION.librarian();
    }
}
