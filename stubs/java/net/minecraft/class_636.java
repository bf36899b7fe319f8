// Stand-in for Minecraft 1.20.1 (ClientPlayerInteractionManager): menu clicks sent to the server (the server tick then syncs the menu).
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    public void method_2900(int syncId, int buttonId) {
        class_3222 sp = client.field_1724.serverPlayer;
        sp.method_5682().execute(() -> {
            if (sp.currentScreenHandler != null && sp.currentScreenHandler.field_7763 == syncId) sp.currentScreenHandler.method_7604(sp, buttonId);
        });
    }
    public void shiftClick(int syncId, int slot) {
        class_3222 sp = client.field_1724.serverPlayer;
        sp.method_5682().execute(() -> {
            if (sp.currentScreenHandler != null && sp.currentScreenHandler.field_7763 == syncId) sp.currentScreenHandler.shiftClick(sp, slot);
        });
    }
}
