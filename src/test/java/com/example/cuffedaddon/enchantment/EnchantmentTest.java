/*
 * Tests the four add-on enchantments: Decommand's effect on commands, each enchantment's rarity,
 * level and cost limits, how each survival option governs where the enchantment can be obtained,
 * and how loot is stripped of enchantments whose option is off. Stacks are built with HostTest's
 * helpers or the local book helper and passed to host calls that run commands and generate loot.
 */
package com.example.cuffedaddon.enchantment;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.restraints.RestraintAPI;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class EnchantmentTest extends HostTest {

    @Test
    void decommandCancelsTheWearersCommandsOnly() {
        // Steve wears Decommand handcuffs, so his command is refused and he gets a chat message.
        RestraintAPI.restrain(steve, enchanted(RestraintAPI.HANDCUFFS, ModEnchantments.DECOMMAND.get()));
        assertFalse(host.command(steve, "time set day"));
        assertTrue(steve.shown.contains("[chat] You are not allowed to use commands"));
        // Alex in plain handcuffs and a null source can both run commands, so the block is tied to
        // the enchantment on the worn item, not to being restrained.
        cuff(alex);
        assertTrue(host.command(alex, "time set day"));
        assertTrue(host.command(null, "time set day"));
    }

    @Test
    void acquisitionFollowsEachSurvivalOption() {
        ItemStack cuffs = new ItemStack(RestraintAPI.HANDCUFFS);
        // Each row holds the enchantment, its survival option, its highest level, the minimum cost
        // at level 1 and the maximum cost at the highest level. For example, Repellent goes up to
        // level 3, with costs from 15 at level 1 to 83 at level 3.
        Object[][] cases = {
                {ModEnchantments.REPELLENT.get(), CuffedAddonServerConfig.REPELLENT_SURVIVAL, 3, 15, 83},
                {ModEnchantments.ILLUSION.get(), CuffedAddonServerConfig.ILLUSION_SURVIVAL, 1, 25, 75},
                {ModEnchantments.RESTRAINT_GAZE.get(), CuffedAddonServerConfig.GAZE_SURVIVAL, 3, 20, 90},
                {ModEnchantments.DECOMMAND.get(), CuffedAddonServerConfig.DECOMMAND_SURVIVAL, 1, 20, 70}};
        for (Object[] c : cases) {
            Enchantment e = (Enchantment) c[0];
            int max = (int) c[2];
            assertEquals(Enchantment.Rarity.VERY_RARE, e.m_44699_());
            assertEquals(List.of(max, c[3], c[4]), List.of(e.m_6586_(), e.m_6183_(1), e.m_6175_(max)));
            // Every one of them applies to handcuffs but not to a plain item at the table.
            assertTrue(e.m_6081_(cuffs));
            assertFalse(e.canApplyAtEnchantingTable(new ItemStack(Items.f_42398_)));
            // Both settings are tried for every enchantment: the table check and the next two
            // getters equal the option, and the last getter is its opposite.
            for (boolean survival : new boolean[] {true, false}) {
                ((ForgeConfigSpec.BooleanValue) c[1]).set(survival);
                assertEquals(List.of(survival, survival, survival, !survival),
                        List.of(e.canApplyAtEnchantingTable(cuffs), e.m_6592_(), e.m_6594_(), e.m_6591_()));
            }
        }
        // A timer with a preset of 5 seconds can carry Illusion but not Repellent.
        assertTrue(ModEnchantments.ILLUSION.get().m_6081_(timer(5)));
        assertFalse(ModEnchantments.REPELLENT.get().m_6081_(timer(5)));
    }

    /**
     * Builds a book whose stored-enchantment entries hold only an id, the registry key as a
     * string, with no level.
     */
    private static ItemStack book(Enchantment... stored) {
        ItemStack book = new ItemStack(Items.f_42690_);
        ListTag list = new ListTag();
        for (Enchantment e : stored) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", ForgeRegistries.ENCHANTMENTS.getKey(e).toString());
            list.add(entry);
        }
        book.m_41784_().m_128365_("StoredEnchantments", list);
        return book;
    }

    @Test
    void lootLosesEnchantmentsWhoseOptionIsOff() {
        // The handcuffs carry Repellent and Decommand, and the mixed book holds Repellent and
        // Illusion, so turning Repellent's option off affects each stack differently.
        ItemStack cuffs = enchanted(RestraintAPI.HANDCUFFS, ModEnchantments.REPELLENT.get());
        cuffs.m_41663_(ModEnchantments.DECOMMAND.get(), 1);
        ItemStack repellentBook = book(ModEnchantments.REPELLENT.get());
        ItemStack mixedBook = book(ModEnchantments.REPELLENT.get(), ModEnchantments.ILLUSION.get());
        ItemStack stick = new ItemStack(Items.f_42398_);
        // With every option on, all four stacks come back.
        assertEquals(4, host.loot(cuffs, repellentBook, mixedBook, stick).size());
        CuffedAddonServerConfig.REPELLENT_SURVIVAL.set(false);
        ObjectArrayList<ItemStack> loot = host.loot(cuffs, repellentBook, mixedBook, stick);
        // ItemStack does not override equals, so this compares the very same instances. The
        // Repellent-only book is dropped, while the handcuffs and the mixed book are stripped in
        // place and keep their order.
        assertEquals(List.of(cuffs, mixedBook, stick), loot);
        // The handcuffs lose only Repellent and keep Decommand at level 1; the mixed book is left
        // with one stored entry.
        assertEquals(0, RestraintEnchantmentUtil.levelOn(cuffs, ModEnchantments.REPELLENT.get()));
        assertEquals(1, RestraintEnchantmentUtil.levelOn(cuffs, ModEnchantments.DECOMMAND.get()));
        assertEquals(1, mixedBook.m_41783_().m_128437_("StoredEnchantments", 10).size());
    }
}
