// Stand-in for Minecraft 1.20.1 (MinecraftServer): the overworld and a second, empty dimension, its players, queued work and the tick.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import standin.Terrain;

public class MinecraftServer {
    private final class_3218 overworld, nether;
    private final class_3324 playerManager;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    public MinecraftServer(Terrain terrain, java.util.Map<java.util.UUID, net.minecraft.class_2487> playerSaves) {
        overworld = new class_3218(this, terrain);
        nether = new class_3218(this, new Terrain());
        playerManager = new class_3324(this, playerSaves);
    }

    public class_3218 method_30002() { return overworld; }
    public Iterable<class_3218> method_3738() { return List.of(overworld, nether); }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }

    /** Work handed to the server thread: it runs at the start of the next server tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** One server tick: queued work, chunks, entities (item use with them), then END_SERVER_TICK. */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (class_3218 world : method_3738()) { world.updateLoadedChunks(); world.tick(); }
        for (class_3222 p : playerManager.method_14571()) p.syncMenu();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        ticks++;
    }
}
