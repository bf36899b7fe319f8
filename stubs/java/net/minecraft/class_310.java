// Stand-in for Minecraft 1.20.1 (MinecraftClient): the client's world, player, options, open screen and queued work.
package net.minecraft;

import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import standin.Game;

public class class_310 {
    public static final int WIDTH = 427, HEIGHT = 240;
    private static class_310 instance;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_636 field_1761 = new class_636(this);
    public final class_327 field_1772 = new class_327();
    public final class_312 mouse = new class_312(this);
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }
    public class_1297 method_1560() { return field_1724; }

    /** Opens the screen with the window's size and initialises it (null closes the open one). */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** Work handed to the client thread: it runs at the start of the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }
    public void runTasks() { for (Runnable r; (r = tasks.poll()) != null; ) r.run(); }

    public void showMessage(class_2561 text, boolean overlay) { Game.show(overlay ? "[action bar] " : "[chat] ", text.getString()); }

    /** The client's side of a menu opened on the server: its copy made by the menu type, and its screen. */
    public void openHandledScreen(class_1703 serverMenu, class_2561 title) {
        class_1703 copy = serverMenu.type.create(serverMenu.field_7763, field_1724.getInventory());
        field_1724.currentScreenHandler = copy;
        method_1507(ScreenRegistry.createScreen(serverMenu.type, copy, field_1724.getInventory(), title));
        field_1724.serverPlayer.syncMenu();
    }
}
