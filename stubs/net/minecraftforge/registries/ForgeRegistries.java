// Stand-in for Forge 47's ForgeRegistries: the registries this mod fills or reads.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = IForgeRegistry.create(ResourceKey.m_135788_(new ResourceLocation("block")));
    public static final IForgeRegistry<Item> ITEMS = IForgeRegistry.create(ResourceKey.m_135788_(new ResourceLocation("item")));
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = IForgeRegistry.create(ResourceKey.m_135788_(new ResourceLocation("enchantment")));
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = IForgeRegistry.create(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    /** in the order their RegisterEvents fire */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, ENCHANTMENTS, GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    private ForgeRegistries() { }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private Keys() { }
    }
}
