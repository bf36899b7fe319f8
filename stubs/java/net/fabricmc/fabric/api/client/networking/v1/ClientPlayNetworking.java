// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();
    public static class_634 connection;

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** The packet's bytes go to the server's receiver of that channel, for the client's player. */
    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (connection == null || client.field_1724 == null) throw new IllegalStateException("Cannot send packets when not in game!");
        // The packet is delivered at once on the calling thread, unlike the game, where it goes
        // over the connection and the handler runs on the network thread.
        ServerPlayNetworking.receive(client.field_1724.serverPlayer, channel, buf.toBytes());
    }

    public static void receive(class_2960 channel, byte[] bytes) {
        PlayChannelHandler h = RECEIVERS.get(channel);
        if (h != null && connection != null) h.receive(class_310.method_1551(), connection, new class_2540(bytes), ClientPlayNetworking::send);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
