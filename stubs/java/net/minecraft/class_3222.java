// Stand-in for Minecraft 1.20.1 (ServerPlayerEntity).
package net.minecraft;

import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private int nextSyncId;

    public class_3222(class_3218 world) { super(world); }

    public class_3218 method_51469() { return (class_3218) world; }

    /** Chat or action bar, shown by the client. */
    public void method_7353(class_2561 message, boolean overlay) {
        class_310 client = class_310.method_1551();
        if (client != null && field_13987 != null) client.showMessage(message, overlay);
    }
    /** Sends the abilities to the client player. */
    public void method_7355() {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && field_13987 != null) client.field_1724.method_31549().copyFrom(method_31549());
    }

    /** Opens the menu here, and its copy with its screen on the client. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        nextSyncId = nextSyncId % 100 + 1;
        class_1703 menu = factory.createMenu(nextSyncId, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        currentScreenHandler = menu;
        class_310.method_1551().openHandledScreen(menu, factory.method_5476());
        return OptionalInt.of(nextSyncId);
    }

    /** Sends the open menu's slots to the client's copy. */
    public void syncMenu() {
        class_310 client = class_310.method_1551();
        if (currentScreenHandler != null && client.field_1724 != null && client.field_1724.currentScreenHandler != null
                && client.field_1724.currentScreenHandler.field_7763 == currentScreenHandler.field_7763)
            currentScreenHandler.syncTo(client.field_1724.currentScreenHandler);
    }

    public void uuidForNewPlayer(java.util.UUID id) { uuid = id; }
}
