/*
 * The server's reaction to this message runs on the main thread: it looks up the sender, checks
 * the main-hand stack, and passes it to RestraintTimerManager.armSelf. The codec writes and reads
 * nothing, so all instances are alike.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.timer.RestraintTimerManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server, no payload: arm the restraint timer in the sender's main hand on the
 * sender themselves.
 */
public class ArmSelfTimerPacket {

    public static void encode(ArmSelfTimerPacket packet, FriendlyByteBuf buf) {
        // Nothing to write: the server reads the timer from the sender's main hand.
    }

    public static ArmSelfTimerPacket decode(FriendlyByteBuf buf) {
        return new ArmSelfTimerPacket();
    }

    public static void handle(ArmSelfTimerPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queued onto the main thread, since the handler is called on the network thread and must
        // not touch the player or world there.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // getSender is null when the message arrives on the client, so the work does nothing
            // there.
            if (player == null) return;
            // The main hand is re-read on the server; anything but a timer is ignored.
            ItemStack stack = player.m_21205_();
            if (stack.m_150930_(ModItems.RESTRAINT_TIMER.get()))
                RestraintTimerManager.armSelf(player, stack);
        });
        // Marked handled at once, outside the queued task, so Forge does not treat the message as
        // unhandled.
        ctx.setPacketHandled(true);
    }
}
