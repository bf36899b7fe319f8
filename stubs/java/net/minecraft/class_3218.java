// Stand-in for Minecraft 1.20.1 (ServerWorld): a flat world with its entities and loaded chunks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import standin.Frame;
import standin.Terrain;

public class class_3218 extends class_1937 {
    public static final int PLAYER_CHUNK_RADIUS = 4;
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();
    private final class_3215 chunkManager = new class_3215();
    public final Set<Long> loadedChunks = new HashSet<>();
    private long time;

    public class_3218(MinecraftServer server, Terrain terrain) { super(false, terrain); this.server = server; }

    public List<class_1297> entities() { return entities; }
    public long method_8510() { return time; }
    public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunkManager; }
    public boolean method_8393(int cx, int cz) { return loadedChunks.contains(class_1923.method_8331(cx, cz)); }

    /**
     * Always true and adds the entity even when one with the same UUID is already there, unlike
     * the game's ServerWorld, which refuses such an entity and returns false.
     */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }
    private boolean inLoadedChunk(class_1297 e) { return method_8393(e.method_24515().method_10263() >> 4, e.method_24515().method_10260() >> 4); }
    /** Entities in unloaded chunks are not found, as the game saves and removes them. */
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid) && inLoadedChunk(e)) return e;
        return null;
    }
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Frame.particle(particle, count);
        // Counts every online player, unlike the game, which counts only the players in this world
        // near enough to be sent the particles.
        return server.method_3760().method_14571().size();
    }

    /** Chunks around players, and those held by tickets, are loaded. */
    public void updateLoadedChunks() {
        loadedChunks.clear();
        for (class_1297 e : entities)
            if (e instanceof class_3222 p) addSquare(p.method_24515().method_10263() >> 4, p.method_24515().method_10260() >> 4, PLAYER_CHUNK_RADIUS);
        chunkManager.tickets.forEach((key, t) -> { class_1923 c = new class_1923(key); addSquare(c.x, c.z, t[0]); });
    }
    private void addSquare(int cx, int cz, int r) {
        for (int x = cx - r; x <= cx + r; x++) for (int z = cz - r; z <= cz + r; z++) loadedChunks.add(class_1923.method_8331(x, z));
    }

    /** One tick: the world's time, then every entity in a loaded chunk; removed ones leave. */
    public void tick() {
        time++;
        for (class_1297 e : List.copyOf(entities))
            if (!e.method_31481() && inLoadedChunk(e)) e.tick();
        entities.removeIf(class_1297::method_31481);
    }
}
