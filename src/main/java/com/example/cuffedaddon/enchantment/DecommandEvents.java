/*
 * Hooks every command at highest priority, so the cancellation is set before normal-priority
 * listeners see the event. The player comes from the parsed command's source, and the level lookup
 * goes through the restrainable capability.
 */
package com.example.cuffedaddon.enchantment;

import com.example.cuffedaddon.init.ModEnchantments;
import com.lazrproductions.cuffed.api.CuffedAPI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels commands sent by players whose restraints carry the Decommand
 * enchantment, and tells them so.
 */
@Mod.EventBusSubscriber(modid = "cuffedaddon")
public final class DecommandEvents {

    private DecommandEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCommand(CommandEvent event) {
        ServerPlayer player = event.getParseResults().getContext().getSource().m_230896_();
        // Sources that yield no player are never blocked.
        if (player == null) {
            return;
        }
        // Highest Decommand level across the player's restraints.
        int level = RestraintEnchantmentUtil.highestLevel(
                CuffedAPI.Capabilities.getRestrainableCapability(player),
                ModEnchantments.DECOMMAND.get());
        // Any level counts, so a level-1 restraint blocks just as a higher one would. A player
        // whose restraints lack the enchantment gets 0 here and the command runs.
        if (level > 0) {
            player.m_213846_(Component.m_237113_("You are not allowed to use commands")
                    .m_130940_(ChatFormatting.RED));
            event.setCanceled(true);
        }
    }
}
