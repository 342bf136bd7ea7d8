/*
 * Carries a timer's remaining seconds, or WAITING, from the server to the client, where handle
 * passes the value to RestraintTimerClient.setRemaining.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.client.RestraintTimerClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the remaining timer seconds, or {@link #WAITING}.
 */
public class RestraintTimerSyncPacket {

    /**
     * A sentinel below any real count; with the shift of 2 in encode it travels as 0.
     */
    public static final int WAITING = -2;

    private final int seconds;

    public RestraintTimerSyncPacket(int seconds) {
        this.seconds = seconds;
    }

    public static void encode(RestraintTimerSyncPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.seconds + 2); // shift, so WAITING travels as a non-negative varint
    }

    public static RestraintTimerSyncPacket decode(FriendlyByteBuf buf) {
        // Undoes the shift in encode, so 0 decodes back to WAITING and 92 to 90 seconds.
        return new RestraintTimerSyncPacket(buf.m_130242_() - 2);
    }

    public static void handle(RestraintTimerSyncPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued onto the main thread and runs only on the client dist, so the client
        // class is not loaded on a server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> RestraintTimerClient.setRemaining(packet.seconds)));
        ctx.setPacketHandled(true);
    }
}
