// Stand-in for Minecraft 1.20.1 (EndCrystalEntity): destroyed by any damage.
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1299<? extends class_1511> type, class_1937 world) { super(type, world); }

    @Override protected boolean hasGravity() { return false; }
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_31481()) return false;
        remove();
        // Only a particle; Minecraft's crystal makes a damaging explosion.
        world.method_8406(class_2398.field_11236, method_23317(), method_23318(), method_23321(), 0, 0, 0);
        return true;
    }
    protected void method_5749(class_2487 nbt) {}
    protected void method_5652(class_2487 nbt) {}
}
