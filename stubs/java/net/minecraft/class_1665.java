// Stand-in for Minecraft 1.20.1 (PersistentProjectileEntity): an arrow, flying by its velocity until it lands.
package net.minecraft;

public class class_1665 extends class_1676 {
    public class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    @Override protected boolean hasGravity() { return false; }
    @Override
    public void tick() {
        class_2338 at = method_24515();
        // Never hits entities here; Minecraft's arrows also damage what they strike.
        if (world.method_8320(at).method_26212(world, at)) { method_18799(class_243.field_1353); return; }
        super.tick();
        method_18799(method_18798().method_1031(0, -0.05, 0).method_1021(0.99));
    }
    protected void method_5749(class_2487 nbt) {}
    protected void method_5652(class_2487 nbt) {}
}
