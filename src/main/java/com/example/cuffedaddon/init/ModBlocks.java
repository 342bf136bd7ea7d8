/*
 * Declares the mod's blocks in a deferred register that fills when the block registry event fires.
 * register must be called from the mod constructor before that event, or the block never exists.
 */
package com.example.cuffedaddon.init;

import com.example.cuffedaddon.CuffedAddon;
import com.example.cuffedaddon.blocks.WallRestraintBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, CuffedAddon.MOD_ID);

    /**
     * The supplier runs only at registration, so the block object is created then. ModItems reads
     * it through get() for the wall frame item afterwards.
     */
    public static final RegistryObject<Block> WALL_RESTRAINT = BLOCKS.register("wall_restraint",
            () -> new WallRestraintBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));

    private ModBlocks() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
