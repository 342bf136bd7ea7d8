// Stand-in for Minecraft 1.20.1's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() { }

    /** getItemEnchantmentLevel: the level under "Enchantments", 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        CompoundTag tag = stack.m_41783_();
        if (id == null || tag == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (Tag t : list)
            if (id.toString().equals(((CompoundTag) t).m_128461_("id"))) return ((CompoundTag) t).m_128451_("lvl");
        return 0;
    }
}
