// Stand-in for Minecraft 1.20.1 (Mouse): the wheel goes to the open screen, else turns the hotbar.
package net.minecraft;

public class class_312 {
    private final class_310 client;

    public class_312(class_310 client) { this.client = client; }

    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1755 != null) {
            client.field_1755.method_25401(0, 0, vertical);
        } else if (client.field_1724 != null && vertical != 0) {
            client.field_1724.getInventory().scrollInHotbar(vertical);
            client.field_1724.sendSelectedSlot();
        }
    }
}
