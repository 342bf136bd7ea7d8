/*
 * Declares the mod's items in a deferred register; each supplier runs only when the item registry
 * event fires. The timer's durability comes from RestraintTimerItem.USES, so changing that
 * constant changes how many timer endings it survives.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.CuffedAddon;
import com.example.cuffedaddon.items.RestraintTimerItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Attached to the mod bus from the constructor; the tests look every id up in the item
     * registry afterwards.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, CuffedAddon.MOD_ID);

    /** One use is charged each time a timer ends; the tenth breaks it. */
    public static final RegistryObject<Item> RESTRAINT_TIMER = ITEMS.register("restraint_timer",
            () -> new RestraintTimerItem(new Item.Properties().m_41503_(RestraintTimerItem.USES)));
    /** Given back when a timer releases a player from the bed (lie) pose. */
    public static final RegistryObject<Item> BED_RESTRAINT = ITEMS.register("bed_restraint",
            () -> new Item(new Item.Properties().m_41487_(1)));
    /**
     * Forge registers blocks before items, so ModBlocks.WALL_RESTRAINT.get() already resolves when
     * this supplier runs.
     */
    public static final RegistryObject<Item> WALL_RESTRAINT = ITEMS.register("wall_restraint",
            () -> new BlockItem(ModBlocks.WALL_RESTRAINT.get(), new Item.Properties()));

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
