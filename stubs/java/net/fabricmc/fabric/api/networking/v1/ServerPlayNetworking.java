// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** The packet's bytes go to the client's receiver of that channel. */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        // The packet goes straight to the one client's receiver on this thread, while the game
        // sends it over the player's connection.
        if (player.field_13987 != null) ClientPlayNetworking.receive(channel, buf.toBytes());
    }

    /** A packet from the client player arrives for this server player. */
    public static void receive(class_3222 player, class_2960 channel, byte[] bytes) {
        PlayChannelHandler h = RECEIVERS.get(channel);
        if (h != null && player.field_13987 != null)
            h.receive(player.method_5682(), player, player.field_13987, new class_2540(bytes), (c, b) -> send(player, c, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
