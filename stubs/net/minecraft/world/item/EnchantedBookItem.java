// Stand-in for Minecraft 1.20.1's EnchantedBookItem: its enchantments sit under StoredEnchantments.
package net.minecraft.world.item;

/**
 * No methods are overridden. Minecraft's enchanted book always shows the enchantment glint.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) { super(properties); }
}
