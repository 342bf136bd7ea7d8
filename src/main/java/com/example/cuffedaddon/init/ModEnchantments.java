/*
 * Creates one enchantment category for restraint items and registers four enchantments on it. The
 * category is built when this class loads. The enchantments are built only when the registry event
 * fires, and all four share that category object.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.CuffedAddon;
import com.example.cuffedaddon.enchantment.DecommandEnchantment;
import com.example.cuffedaddon.enchantment.IllusionEnchantment;
import com.example.cuffedaddon.enchantment.RepellentEnchantment;
import com.example.cuffedaddon.enchantment.RestraintGazeEnchantment;
import com.lazrproductions.cuffed.restraints.RestraintAPI;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEnchantments {
    /** The restraints mod's restraint items. */
    public static final EnchantmentCategory RESTRAINT = EnchantmentCategory.create("cuffedaddon_restraint",
            item -> RestraintAPI.isRestraintItem(new ItemStack(item)));

    /**
     * Attached to the mod bus by register; until then the RegistryObjects below hold nothing and
     * get() on them fails.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, CuffedAddon.MOD_ID);

    /**
     * All four are very rare and limited to the restraint category. The category asks
     * RestraintAPI.isRestraintItem on a one-item stack of each candidate, so which items qualify
     * follows that mod's answer, not a list kept here.
     */
    public static final RegistryObject<Enchantment> REPELLENT = ENCHANTMENTS.register("repellent",
            () -> new RepellentEnchantment(Enchantment.Rarity.VERY_RARE, RESTRAINT));
    public static final RegistryObject<Enchantment> ILLUSION = ENCHANTMENTS.register("illusion",
            () -> new IllusionEnchantment(Enchantment.Rarity.VERY_RARE, RESTRAINT));
    public static final RegistryObject<Enchantment> RESTRAINT_GAZE = ENCHANTMENTS.register("restraint_gaze",
            () -> new RestraintGazeEnchantment(Enchantment.Rarity.VERY_RARE, RESTRAINT));
    public static final RegistryObject<Enchantment> DECOMMAND = ENCHANTMENTS.register("decommand",
            () -> new DecommandEnchantment(Enchantment.Rarity.VERY_RARE, RESTRAINT));

    private ModEnchantments() {
    }

    public static void register(IEventBus modEventBus) {
        ENCHANTMENTS.register(modEventBus);
    }
}
