// Stand-in for Forge 47's SimpleChannel: every message is encoded and decoded through its
// registered functions and handled on the other side; a message for a player with no client in
// this process is kept in ServerPlayer.received.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored and messages are keyed by class; Forge writes the index into each
        // packet to tell messages apart.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    public <M> void sendToServer(M message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) handle(message, player.mirror);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.mirror == target.player()) handle(message, null);
        else target.player().received.add(travel(message).decoded);
    }

    private <M> void handle(M message, @Nullable ServerPlayer sender) {
        Travelled<M> t = travel(message);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        t.message.handler().accept(t.decoded, () -> context);
    }

    private record Travelled<M>(Message<M> message, M decoded) { }

    @SuppressWarnings("unchecked")
    private <M> Travelled<M> travel(M message) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder().accept(message, buf);
        return new Travelled<>(m, m.decoder().apply(buf));
    }
}
