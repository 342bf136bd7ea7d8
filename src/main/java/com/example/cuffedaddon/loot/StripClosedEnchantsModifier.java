/*
 * Global loot modifier that runs after loot is generated and checks four of the mod's
 * enchantments. For each one whose acquisition config disallows loot, it deletes that
 * enchantment's entries from each dropped stack's enchantment lists. Enchanted books whose stored
 * list ends up empty are removed from the loot altogether, while other items stay with their
 * remaining enchantments.
 */
package com.example.cuffedaddon.loot;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.enchantment.EnchantmentAcquisition;
import com.example.cuffedaddon.init.ModEnchantments;
import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Removes enchantments whose acquisition config disallows loot from generated loot. */
public class StripClosedEnchantsModifier extends LootModifier {

    /**
     * Memoized, so the codec is built once on the first get; it carries only the base loot
     * conditions.
     */
    public static final Supplier<Codec<StripClosedEnchantsModifier>> CODEC = Suppliers.memoize(
            () -> RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, StripClosedEnchantsModifier::new)));

    public StripClosedEnchantsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Each call is a separate pass, so a book holding two disallowed enchantments loses one
        // per pass and is dropped on the pass that empties it.
        strip(loot, ModEnchantments.REPELLENT, CuffedAddonServerConfig.ACQ_REPELLENT);
        strip(loot, ModEnchantments.ILLUSION, CuffedAddonServerConfig.ACQ_ILLUSION);
        strip(loot, ModEnchantments.RESTRAINT_GAZE, CuffedAddonServerConfig.ACQ_GAZE);
        strip(loot, ModEnchantments.DECOMMAND, CuffedAddonServerConfig.ACQ_DECOMMAND);
        return loot;
    }

    private static void strip(ObjectArrayList<ItemStack> loot, RegistryObject<Enchantment> enchantment,
                              EnchantmentAcquisition acquisition) {
        // Nothing is stripped when the config allows loot or the enchantment is not registered.
        if (acquisition.loot() || !enchantment.isPresent()) return;
        ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(enchantment.get());
        if (key == null) return;
        // Entries match when their "id" string equals this registry key string.
        String wanted = key.toString();
        loot.removeIf(stack -> removeFrom(stack, wanted));
    }

    private static boolean removeFrom(ItemStack stack, String wanted) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return false;
        removeEntries(tag, "Enchantments", wanted);
        // This is recorded before stripping, so the result below means the list existed and was
        // emptied now. A book holding only a disallowed enchantment is dropped, and one holding a
        // second enchantment keeps it.
        boolean hadStored = tag.m_128425_("StoredEnchantments", 9);
        if (hadStored) removeEntries(tag, "StoredEnchantments", wanted);
        // An enchanted book whose stored enchantments are now all gone is dropped
        // instead of leaving an enchantment-less book behind.
        return stack.m_41720_() instanceof EnchantedBookItem && hadStored
                && !tag.m_128425_("StoredEnchantments", 9);
    }

    /**
     * Iterates from the end, so removing an entry never shifts an index not yet visited. The list
     * key is deleted only when this call emptied it, which lets removeFrom see that a book lost
     * its last stored enchantment; a list that was already empty is kept.
     */
    private static void removeEntries(CompoundTag tag, String listKey, String wanted) {
        if (!tag.m_128425_(listKey, 9)) return;
        ListTag list = tag.m_128437_(listKey, 10);
        boolean removed = false;
        for (int i = list.size() - 1; i >= 0; i--)
            if (wanted.equals(list.m_128728_(i).m_128461_("id"))) {
                list.remove(i);
                removed = true;
            }
        if (removed && list.isEmpty()) tag.m_128473_(listKey);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
