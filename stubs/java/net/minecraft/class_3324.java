// Stand-in for Minecraft 1.20.1 (PlayerManager): the online players and their saved data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    /** The world save's player data, by UUID. */
    public final Map<UUID, class_2487> saves;

    public class_3324(MinecraftServer server, Map<UUID, class_2487> saves) { this.server = server; this.saves = saves; }

    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }
    /** Writes the player's save data through its own save method. */
    public void method_14577(class_3222 player) { saves.put(player.method_5667(), player.writeNbt(new class_2487()).copyNbt()); }

    /** A player joins: loaded from the save if there is one, put into the world, connected. */
    public class_3222 join(UUID id, double x, double y, double z, float yaw) {
        class_3222 p = new class_3222(server.method_30002());
        class_2487 saved = saves.get(id);
        if (saved != null) p.readNbt(saved.copyNbt());
        else { p.uuidForNewPlayer(id); p.method_24203(x, y, z); p.yaw = yaw; }
        p.field_13987 = new class_3244(p);
        server.method_30002().method_8649(p);
        players.add(p);
        server.method_30002().updateLoadedChunks();
        return p;
    }
    public void leave(class_3222 p) {
        players.remove(p);
        p.remove();
    }
}
