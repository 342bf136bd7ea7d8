/*
 * Holds the mod's one SimpleChannel and registers three message types on it during common setup.
 * Ids are given by registration order, so both sides must register the same classes in the same
 * order. Otherwise a message would be decoded as the wrong type.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.CuffedAddon;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's channel; both sides must run the same protocol version. */
public final class NetworkHandler {
    private static final String PROTOCOL = "1";

    /**
     * PROTOCOL::equals as the acceptance test refuses a peer that lacks the channel or reports any
     * other version string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(CuffedAddon.MOD_ID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    private NetworkHandler() {
    }

    public static void register() {
        int id = 0;
        // Add new messages at the end; inserting one in the middle shifts the ids of all that
        // follow it.
        CHANNEL.registerMessage(id++, SetRestraintTimerPacket.class, SetRestraintTimerPacket::encode,
                SetRestraintTimerPacket::decode, SetRestraintTimerPacket::handle);
        CHANNEL.registerMessage(id++, RestraintTimerSyncPacket.class, RestraintTimerSyncPacket::encode,
                RestraintTimerSyncPacket::decode, RestraintTimerSyncPacket::handle);
        CHANNEL.registerMessage(id++, ArmSelfTimerPacket.class, ArmSelfTimerPacket::encode,
                ArmSelfTimerPacket::decode, ArmSelfTimerPacket::handle);
    }
}
