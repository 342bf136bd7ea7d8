/*
 * One test checks the load-time wiring end to end. It confirms registry entries, the loot
 * modifier, the server config spec, the default trap setting and the timer overlay. It then sends
 * each message type over the channel. It runs in HostTest's fresh world, so everything checked was
 * put in place by loading itself.
 */
package com.example.cuffedaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.blocks.WallRestraintBlock;
import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.loot.StripClosedEnchantsModifier;
import com.example.cuffedaddon.network.ArmSelfTimerPacket;
import com.example.cuffedaddon.network.NetworkHandler;
import com.example.cuffedaddon.network.RestraintTimerSyncPacket;
import com.example.cuffedaddon.network.SetRestraintTimerPacket;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest extends HostTest {
    /**
     * Builds ids in the mod's namespace, so the strings below are paths only.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("cuffedaddon", path);
    }

    @Test
    void loadingRegistersEverything() {
        // Each id is checked on its own and passed as the failure message, so a missing entry
        // names itself.
        for (String item : List.of("restraint_timer", "bed_restraint", "wall_restraint"))
            assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item);
        assertInstanceOf(WallRestraintBlock.class, ForgeRegistries.BLOCKS.getValue(id("wall_restraint")));
        for (String enchantment : List.of("repellent", "illusion", "restraint_gaze", "decommand"))
            assertNotNull(ForgeRegistries.ENCHANTMENTS.getValue(id(enchantment)), enchantment);
        // Index 0 assumes this mod's modifier is the first loot modifier loaded; a modifier from
        // elsewhere ahead of it would fail this check.
        assertInstanceOf(StripClosedEnchantsModifier.class, LootModifierManager.getAllLootMods().get(0));
        assertTrue(ModLoadingContext.get().configs.get(ModConfig.Type.SERVER).contains(CuffedAddonServerConfig.SPEC));
        // Reads the default, true, since nothing in the test world changes the config.
        assertTrue(CuffedAddonServerConfig.TRAP_DISPENSER_RESTRAIN_ENABLED.get());
        // The overlay is matched by its full id built from OVERLAY_ID, not by instance.
        assertTrue(ForgeGui.OVERLAYS.stream().anyMatch(o -> o.id().equals(id(RestraintTimerClient.OVERLAY_ID))));
        // The two client-to-server sends are only required not to throw; their effects are not
        // checked here.
        NetworkHandler.CHANNEL.sendToServer(new SetRestraintTimerPacket(InteractionHand.MAIN_HAND, 5));
        NetworkHandler.CHANNEL.sendToServer(new ArmSelfTimerPacket());
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> alex), new RestraintTimerSyncPacket(5));
        // Only the server-to-client message is checked, as the first thing Alex's connection
        // recorded.
        assertInstanceOf(RestraintTimerSyncPacket.class, alex.received.get(0));
    }
}
