// Stand-in for Minecraft 1.20.1 (ClientWorld): sees the server's blocks and entities, plus its own client-only ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_3218 server;
    public final List<class_1297> clientOnly = new ArrayList<>();

    public class_638(class_3218 server) { super(true, server.terrain); this.server = server; }

    /** The server's entities (the server's players stand in as the client player), then the client-only ones. */
    public List<class_1297> entities() {
        List<class_1297> all = new ArrayList<>();
        for (class_1297 e : server.entities()) if (!(e instanceof class_3222)) all.add(e);
        if (class_310.method_1551().field_1724 != null) all.add(class_310.method_1551().field_1724);
        all.addAll(clientOnly);
        return all;
    }
    public long method_8510() { return server.method_8510(); }
    public MinecraftServer method_8503() { return null; }
    public boolean method_8393(int cx, int cz) { return server.method_8393(cx, cz); }
    public boolean method_8649(class_1297 entity) { entity.setWorld(this); clientOnly.add(entity); return true; }

    public void tick() {
        for (class_1297 e : List.copyOf(clientOnly)) e.tick();
        clientOnly.removeIf(class_1297::method_31481);
    }
}
