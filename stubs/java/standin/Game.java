// Stand-in for Minecraft 1.20.1 (the game itself): boots the mod, runs the server and the client in one process, and its actions.
package standin;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private Game() {}

    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes());
    /** The vanilla loot tables loaded at server start: chests', and one that is not a chest's. */
    public static final List<String> LOOT_TABLES = List.of("chests/simple_dungeon", "chests/abandoned_mineshaft",
            "chests/desert_pyramid", "chests/village/village_weaponsmith", "entities/zombie");
    public static PrintStream out = System.out;
    public static final List<String> log = new ArrayList<>();
    public static MinecraftServer server;
    public static class_310 client;
    public static class_3222 player;
    public static class_60 lootManager;
    private static Terrain terrain;
    private static Map<UUID, class_2487> playerSaves;

    public static synchronized void show(String prefix, String text) {
        String line = prefix + Frame.plain(text);
        out.println(line);
        log.add(line);
    }

    /** Loads the mod (main, then client entrypoints), starts a server on a new flat world and lets the player join. */
    public static void boot(Path gameDir) {
        Loader.INSTANCE.gameDir = gameDir;
        class_2246.field_10124.getClass();
        class_1802.AIR.getClass();
        class_1294.field_5909.getClass();
        class_1299.ZOMBIE.getClass();
        for (ModInitializer m : Loader.entrypoints("main", ModInitializer.class)) m.onInitialize();
        client = new class_310();
        for (ClientModInitializer m : Loader.entrypoints("client", ClientModInitializer.class)) m.onInitializeClient();
        terrain = new Terrain();
        playerSaves = new HashMap<>();
        startServer();
        join();
    }

    private static void startServer() {
        server = new MinecraftServer(terrain, playerSaves);
        lootManager = new class_60();
        // Only these five tables are built, each from an empty builder, so they hold just the
        // pools a MODIFY listener adds. The game instead loads every vanilla table with its own
        // pools before calling MODIFY.
        for (String t : LOOT_TABLES) {
            class_2960 id = new class_2960("minecraft", t);
            class_52.class_53 builder = new class_52.class_53();
            LootTableEvents.MODIFY.invoker().modifyLootTable(new class_3300(), lootManager, id, builder, LootTableSource.VANILLA);
            lootManager.tables.put(id, builder.build());
        }
    }

    private static void join() {
        player = server.method_3760().join(PLAYER_ID, 0.5, 64, 0.5, -90f);
        client.field_1687 = new class_638(server.method_30002());
        client.field_1724 = new class_746(client.field_1687, player);
        ClientPlayNetworking.connection = new class_634();
    }

    /** Saves every player and changed block entity, stops the server, starts a new one on the saved world, and joins again. */
    public static void restart() {
        Map<class_2338, class_2487> blockEntities = new HashMap<>();
        terrain.blockEntities.forEach((pos, be) -> blockEntities.put(pos, be.dirty ? be.createNbt().copyNbt() : be.saved));
        stop();
        terrain.blockEntities.clear();
        blockEntities.forEach((pos, nbt) -> {
            class_2586 be = terrain.createBlockEntity(pos);
            if (be != null) { be.method_11014(nbt); be.saved = nbt; be.dirty = false; }
        });
        startServer();
        join();
    }

    /** Leaves this world and joins a new one. */
    public static void newWorld() {
        stop();
        terrain = new Terrain();
        playerSaves = new HashMap<>();
        startServer();
        join();
    }

    /** The players are saved and leave, the client leaves the world, the server stops. */
    private static void stop() {
        for (class_3222 p : List.copyOf(server.method_3760().method_14571())) {
            server.method_3760().method_14577(p);
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server);
            server.method_3760().leave(p);
        }
        client.method_1507(null);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(ClientPlayNetworking.connection, client);
        ClientPlayNetworking.connection = null;
        client.field_1724 = null;
        client.field_1687 = null;
        // Only SERVER_STOPPED fires here; Fabric fires SERVER_STOPPING first, while the worlds are
        // still loaded.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** One game tick: the client tick (its queued work, END_CLIENT_TICK, a frame), then the server tick. */
    public static void tick() {
        // Client and server tick once each, in turn on this one thread, and only END_CLIENT_TICK
        // fires for the client. In the game they run on separate threads, and Fabric fires
        // START_CLIENT_TICK too.
        client.runTasks();
        if (client.field_1724 != null) {
            client.field_1724.mirror();
            client.field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        drawFrame();
        server.tick();
    }

    private static void drawFrame() {
        // Draws one frame per tick, and AFTER_TRANSLUCENT is the only world render event fired,
        // with a context that gives just the matrix stack and camera. The game draws frames
        // between ticks and fires every world render stage. The HUD gets a tick delta of 0 and the
        // screen a mouse at -1, -1.
        Frame.begin();
        class_332 ctx = new class_332();
        if (client.field_1687 != null && client.field_1724 != null) {
            class_4587 matrices = new class_4587();
            class_4184 camera = new class_4184(client.field_1724.method_33571());
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
                public class_4587 matrixStack() { return matrices; }
                public class_4184 camera() { return camera; }
            });
        }
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, 0f);
        if (client.field_1755 != null) client.field_1755.method_25394(ctx, -1, -1, 0f);
        Frame.end();
    }

    // ---- actions ----

    /** Runs one action line; after it one game tick runs (tick, frame and use run their own). Returns false on quit. */
    public static boolean action(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) return true;
        try {
            switch (a[0]) {
                case "quit" -> { return false; }
                case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); return true; }
                case "frame" -> { tick(); Frame.show().forEach(l -> show("", l)); return true; }
                case "use" -> { use(a.length > 1 ? Integer.parseInt(a[1]) : -1); return true; }
                default -> act(a, line);
            }
        } catch (RuntimeException e) {
            show("error: ", e.toString());
        }
        // Time moves only as actions run, one tick after each, unlike the game, which ticks twenty
        // times a second by itself.
        tick();
        return true;
    }

    private static void act(String[] a, String line) {
        class_3218 world = server.method_30002();
        switch (a[0]) {
            case "status" -> status();
            case "press" -> press(class_3675.fromTranslationKey(a[1]));
            case "mouse" -> press(class_3675.class_307.field_1672.method_1447(Integer.parseInt(a[1])));
            case "scroll" -> {
                Input.alt = line.contains(" alt");
                Input.ctrl = line.contains(" ctrl");
                client.mouse.method_1598(1L, 0, Double.parseDouble(a[1]));
                Input.alt = Input.ctrl = false;
            }
            case "click" -> click(line.substring(line.indexOf(' ') + 1));
            case "shift" -> {
                if (client.field_1724.currentScreenHandler == null) throw new IllegalStateException("no menu is open");
                client.field_1761.shiftClick(client.field_1724.currentScreenHandler.field_7763, Integer.parseInt(a[1]));
            }
            case "close" -> { if (client.field_1755 != null) client.field_1755.method_25404(256, 0, 0); }
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.of(a[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                player.getInventory().insertStack(new class_1799(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
            }
            case "select" -> { client.field_1724.getInventory().selectedSlot = Integer.parseInt(a[1]); client.field_1724.sendSelectedSlot(); }
            case "xp" -> player.field_7520 = Integer.parseInt(a[1]);
            case "gamemode" -> {
                boolean creative = a[1].equals("creative");
                player.method_31549().field_7477 = creative;
                player.method_31549().field_7478 = creative;
                if (!creative) player.method_31549().field_7479 = false;
                player.method_7355();
            }
            case "effect" -> {
                class_1291 effect = class_7923.STATUS_EFFECT.get(class_2960.of(a[1]));
                if (effect == null) throw new IllegalArgumentException("unknown effect " + a[1]);
                player.method_6092(new class_1293(effect, 600, 0, false, true));
            }
            case "lang" -> client.field_1690.field_1883 = a[1];
            case "tp" -> {
                player.method_5859(d(a[1]), d(a[2]), d(a[3]));
                if (a.length > 5) { player.yaw = (float) d(a[4]); player.pitch = (float) d(a[5]); }
            }
            case "look" -> { player.yaw = (float) d(a[1]); player.pitch = (float) d(a[2]); }
            case "setblock" -> world.method_8652(pos(a, 2), block(a[1]), 3);
            case "fill" -> {
                class_2338 p1 = pos(a, 2), p2 = pos(a, 5);
                forBox(p1, p2, p -> world.method_8652(p, block(a[1]), 3));
            }
            case "blocks" -> {
                Map<String, Integer> counts = new TreeMap<>();
                forBox(pos(a, 1), pos(a, 4), p -> counts.merge(world.method_8320(p).toString(), 1, Integer::sum));
                show("blocks ", counts.toString());
            }
            case "summon" -> {
                class_1299<?> type = class_7923.ENTITY_TYPE.get(class_2960.of(a[1]));
                class_1297 e = type == null ? null : type.method_5883(world);
                if (e == null) throw new IllegalArgumentException("cannot summon " + a[1]);
                e.method_24203(d(a[2]), d(a[3]), d(a[4]));
                if (a.length > 7) e.method_18800(d(a[5]), d(a[6]), d(a[7]));
                world.method_8649(e);
                show("summoned ", e.describe());
            }
            case "useblock" -> {
                class_2338 p = pos(a, 1);
                class_2680 state = world.method_8320(p);
                // Calls the block's onUse directly and skips the server's interaction path, so
                // Fabric's UseBlockCallback and the held item's own use on blocks do not run.
                state.method_26204().method_9534(state, world, p, player, class_1268.MAIN_HAND,
                        new class_3965(new class_243(p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5), p, false));
            }
            case "loot" -> {
                class_52 table = lootManager.tables.get(class_2960.of(a[1]));
                if (table == null) throw new IllegalArgumentException("no loot table " + a[1]);
                Map<String, Integer> counts = new TreeMap<>();
                for (int i = a.length > 2 ? Integer.parseInt(a[2]) : 1; i > 0; i--)
                    for (class_1799 s : table.roll(world.field_9229)) counts.merge(s.method_7909().toString(), s.method_7947(), Integer::sum);
                show("loot ", counts.toString());
            }
            case "restart" -> restart();
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static class_2338 pos(String[] a, int i) {
        return class_2338.method_49638(new class_243(d(a[i]), d(a[i + 1]), d(a[i + 2])));
    }
    private static class_2680 block(String name) {
        class_2248 b = class_7923.field_41175.get(class_2960.of(name));
        if (b == null) throw new IllegalArgumentException("unknown block " + name);
        return b.method_9564();
    }
    private static void forBox(class_2338 p1, class_2338 p2, java.util.function.Consumer<class_2338> f) {
        for (int x = Math.min(p1.method_10263(), p2.method_10263()); x <= Math.max(p1.method_10263(), p2.method_10263()); x++)
            for (int y = Math.min(p1.method_10264(), p2.method_10264()); y <= Math.max(p1.method_10264(), p2.method_10264()); y++)
                for (int z = Math.min(p1.method_10260(), p2.method_10260()); z <= Math.max(p1.method_10260(), p2.method_10260()); z++)
                    f.accept(new class_2338(x, y, z));
    }

    /** A key or mouse button: to the open screen, else to the key binding bound to it. */
    private static void press(class_3675.class_306 key) {
        class_437 screen = client.field_1755;
        if (screen == null) class_304.onKeyPressed(key);
        else if (key.method_1442() == class_3675.class_307.field_1672) screen.method_25402(-1, -1, key.method_1444());
        else screen.method_25404(key.method_1444(), 0, 0);
    }

    private static void click(String label) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        for (class_364 c : client.field_1755.children)
            if (c instanceof class_339 w && Frame.plain(w.method_25369().getString()).contains(label)) {
                client.field_1755.method_25402(w.centerX(), w.centerY(), 0);
                return;
            }
        throw new IllegalArgumentException("no button with \"" + label + "\"");
    }

    /** Right-click held with the main-hand item: its use, then its usage ticks until it finishes (or for n ticks). */
    private static void use(int ticks) {
        class_1799 stack = player.method_6047();
        // Calls the item's use directly and skips the server's interaction path, so Fabric's
        // UseItemCallback and the item cooldown check do not run.
        class_1271<class_1799> r = stack.method_7909().method_7836(player.method_51469(), player, class_1268.MAIN_HAND);
        if (r.value != stack) player.setStackInHand(class_1268.MAIN_HAND, r.value);
        int n = 0;
        do { tick(); n++; } while (player.isUsingItem() && (ticks < 0 || n < ticks));
        player.stopUsingItem();
    }

    private static void status() {
        class_3222 p = player;
        show("player ", String.format(Locale.ROOT, "at %.2f %.2f %.2f rotation %.1f %.1f health %.1f xp level %d game mode %s may fly %s flying %s",
                p.method_23317(), p.method_23318(), p.method_23321(), p.yaw, p.pitch, p.getHealth(), p.field_7520,
                p.method_7337() ? "creative" : "survival", p.method_31549().field_7478, p.method_31549().field_7479));
        show("hand ", "slot " + p.getInventory().selectedSlot + ": " + p.method_6047());
        List<String> inv = new ArrayList<>();
        for (int i = 0; i < 36; i++) if (!p.getInventory().main[i].method_7960()) inv.add(i + ": " + p.getInventory().main[i]);
        show("inventory ", inv.toString());
        show("effects ", p.effects.keySet().toString());
        for (class_1297 e : p.method_51469().entities())
            if (e != p && e.method_19538().method_1022(p.method_19538()) <= 128) show("entity ", e.describe());
    }
}
