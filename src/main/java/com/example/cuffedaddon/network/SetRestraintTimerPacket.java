/*
 * Carries the hand holding the timer and the preset chosen on the client's dial to the server. The
 * server applies it on its main thread only when that hand holds an unbonded restraint timer. It
 * clamps the value, stores it and tells the player either the new preset or that the preset was
 * cleared.
 */
package com.example.cuffedaddon.network;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the preset chosen on the dial. Applied only to an unbonded
 * restraint timer in the given hand, clamped to {@code 0..MAX_SECONDS}.
 */
public class SetRestraintTimerPacket {

    /**
     * The hand travels as a boolean: true maps back to the main hand and false to the off hand.
     */
    private final boolean mainHand;
    /** The chosen preset, 0 for clearing the dial. */
    private final int seconds;

    public SetRestraintTimerPacket(InteractionHand hand, int seconds) {
        this.mainHand = hand == InteractionHand.MAIN_HAND;
        this.seconds = seconds;
    }

    /**
     * Used by decode, which reads the boolean directly instead of a hand.
     */
    private SetRestraintTimerPacket(boolean mainHand, int seconds) {
        this.mainHand = mainHand;
        this.seconds = seconds;
    }

    public static void encode(SetRestraintTimerPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.mainHand);
        buf.m_130130_(packet.seconds);
    }

    public static SetRestraintTimerPacket decode(FriendlyByteBuf buf) {
        return new SetRestraintTimerPacket(buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(SetRestraintTimerPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A packet with no sending player is ignored.
            if (player == null) return;
            ItemStack stack = player.m_21120_(packet.mainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
            // The hand is checked when the packet arrives; any other item, or a timer that is
            // already bonded, leaves everything unchanged.
            if (!stack.m_150930_(ModItems.RESTRAINT_TIMER.get()) || RestraintTimerItem.isBonded(stack))
                return;
            // Clamped again on the server, so a negative value clears the preset and a large one
            // is capped: 100000 becomes 86399, reported as "23:59:59".
            int seconds = Math.max(0, Math.min(RestraintTimerItem.MAX_SECONDS, packet.seconds));
            RestraintTimerItem.setSeconds(stack, seconds);
            // The message carries the formatted preset when one was set, and the cleared text
            // otherwise.
            player.m_5661_(seconds > 0
                    ? Component.m_237110_("info.cuffedaddon.timer.set", RestraintTimerItem.format(seconds))
                    : Component.m_237115_("info.cuffedaddon.timer.cleared"), true);
        });
        ctx.setPacketHandled(true);
    }
}
