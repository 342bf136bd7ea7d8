/*
 * Registers the StripClosedEnchantsModifier codec under the mod's namespace through a deferred
 * register. That register has to be attached to the mod event bus before the codec exists in the
 * registry.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.loot.StripClosedEnchantsModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "cuffedaddon");

    /**
     * Loot modifier JSON refers to this codec by this registered name, so renaming it breaks those
     * files.
     */
    public static final RegistryObject<Codec<StripClosedEnchantsModifier>> STRIP_CLOSED_ENCHANTS =
            MODIFIERS.register("strip_closed_enchantments", StripClosedEnchantsModifier.CODEC);

    /**
     * Call once during mod setup; the codec is only registered after this register is hooked to
     * the bus.
     */
    public static void register(IEventBus modEventBus) {
        MODIFIERS.register(modEventBus);
    }
}
