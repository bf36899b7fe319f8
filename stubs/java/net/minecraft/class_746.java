// Stand-in for Minecraft 1.20.1 (ClientPlayerEntity): mirrors the server player's position, rotation, abilities and inventory.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_3222 serverPlayer;

    public class_746(class_638 world, class_3222 serverPlayer) { super(world); this.serverPlayer = serverPlayer; this.uuid = serverPlayer.method_5667();
        getInventory().selectedSlot = serverPlayer.getInventory().selectedSlot;
        mirror();
    }

    public void method_7353(class_2561 message, boolean overlay) { class_310.method_1551().showMessage(message, overlay); }

    /** Takes the server player's state, as the game's position and inventory packets do; the hotbar slot goes the other way. */
    public void mirror() {
        method_24203(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321());
        yaw = serverPlayer.yaw;
        pitch = serverPlayer.pitch;
        field_7520 = serverPlayer.field_7520;
        method_31549().copyFrom(serverPlayer.method_31549());
        for (int i = 0; i < 36; i++) getInventory().main[i] = serverPlayer.getInventory().main[i].method_7972();
    }
    public void sendSelectedSlot() { serverPlayer.getInventory().selectedSlot = getInventory().selectedSlot; }

    /** Closes the open menu, here and on the server. */
    public void closeHandledScreen() {
        currentScreenHandler = null;
        serverPlayer.currentScreenHandler = null;
    }
    @Override public void tick() {}
}
