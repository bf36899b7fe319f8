// Stand-in for Minecraft 1.20.1 (PlayerEntity).
package net.minecraft;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    public int field_7520;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    public class_1703 currentScreenHandler;

    protected class_1657(class_1937 world) { super(class_1299.PLAYER, world, 20); }

    public class_1656 method_31549() { return abilities; }
    public class_1661 getInventory() { return inventory; }
    public boolean method_7337() { return abilities.field_7477; }
    /**
     * Creative mode blocks all damage here; in Minecraft even creative players take void damage.
     */
    @Override protected boolean isInvulnerable() { return method_7337(); }
    @Override protected boolean hasGravity() { return !abilities.field_7479; }
    @Override public class_1799 method_6047() { return inventory.getMainHandStack(); }
    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) inventory.main[inventory.selectedSlot] = stack;
        else super.setStackInHand(hand, stack);
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
    public void method_7355() {}
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /** The player's own save data: level, inventory, selected slot and abilities. */
    @Override
    protected void method_5749(class_2487 nbt) {
        // Reads only these keys, skipping living-entity data such as health that Minecraft's
        // player also loads.
        field_7520 = nbt.method_10550("XpLevel");
        inventory.selectedSlot = nbt.method_10550("SelectedItemSlot");
        for (class_2520 e : nbt.method_10554("Inventory", 10)) {
            class_2487 c = (class_2487) e;
            inventory.main[c.method_10571("Slot") & 255] = class_1799.method_7915(c);
        }
        class_2487 a = nbt.method_10562("abilities");
        abilities.field_7477 = a.method_10571("instabuild") != 0;
        abilities.field_7478 = a.method_10571("mayfly") != 0;
        abilities.field_7479 = a.method_10571("flying") != 0;
    }
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("SelectedItemSlot", inventory.selectedSlot);
        // Only main slots are written; Minecraft's list also holds armor and off-hand entries.
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.main.length; i++) {
            if (inventory.main[i].method_7960()) continue;
            class_2487 c = new class_2487();
            c.method_10567("Slot", (byte) i);
            list.add(inventory.main[i].method_7953(c));
        }
        nbt.method_10566("Inventory", list);
        class_2487 a = new class_2487();
        a.method_10567("instabuild", (byte) (abilities.field_7477 ? 1 : 0));
        a.method_10567("mayfly", (byte) (abilities.field_7478 ? 1 : 0));
        a.method_10567("flying", (byte) (abilities.field_7479 ? 1 : 0));
        nbt.method_10566("abilities", a);
    }
}
