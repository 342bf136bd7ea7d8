/*
 * Work is split by timing: the constructor runs while the mod is being built, before any registry
 * event fires. So it is where the deferred registers and the config spec must be attached. The
 * static handlers are found through the bus-subscriber annotation and run later on the same mod
 * bus. Common setup comes after registration, which is why the timer item can be fetched there but
 * not in the constructor.
 */
package com.example.cuffedaddon;

import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModBlocks;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.init.ModLootModifiers;
import com.example.cuffedaddon.network.NetworkHandler;
import com.example.cuffedaddon.trap.RestraintTimerDispenseBehavior;

import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entry point: registers the blocks, items, enchantments, loot modifier and server config
 * on the mod bus; setup adds the network channel, the timer's dispenser behaviour and the HUD.
 */
@Mod(CuffedAddon.MOD_ID)
@Mod.EventBusSubscriber(modid = CuffedAddon.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuffedAddon {
    /**
     * The namespace of every id this mod registers; the annotations and deferred registers read
     * it, while the id classes and tests spell the same string out by hand.
     */
    public static final String MOD_ID = "cuffedaddon";

    public CuffedAddon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModEnchantments.register(modEventBus);
        ModLootModifiers.register(modEventBus);
        // The SERVER type ties these values to a loaded world, so code reading them must run while
        // a world is up.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CuffedAddonServerConfig.SPEC);
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork moves the body onto the main thread, because setup events for different mods
        // may run in parallel and both calls touch shared registries.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            // Binds the timer item to its dispense behaviour; get() on the item is valid here only
            // because item registration has already finished.
            DispenserBlock.m_52672_(ModItems.RESTRAINT_TIMER.get(), new RestraintTimerDispenseBehavior());
        });
    }

    /** Only fired on the client. */
    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above all, so the timer overlay is drawn after every other overlay and
        // nothing covers it.
        event.registerAboveAll(RestraintTimerClient.OVERLAY_ID, RestraintTimerClient.OVERLAY);
    }
}
