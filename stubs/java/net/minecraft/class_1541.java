// Stand-in for Minecraft 1.20.1 (TntEntity): counts its fuse down and explodes (removed, with the blast's particle and sound).
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) { super(type, world); }

    public void method_6967(int fuse) { this.fuse = fuse; }
    public int getFuse() { return fuse; }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0 && !world.field_9236) {
            remove();
            // No blast here; Minecraft's TNT explodes, breaking blocks and hurting entities.
            world.method_8406(class_2398.field_11236, method_23317(), method_23318(), method_23321(), 0, 0, 0);
            world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15152, class_3419.BLOCKS, 4f, 1f);
        }
    }
    protected void method_5749(class_2487 nbt) { fuse = nbt.method_10550("Fuse"); }
    protected void method_5652(class_2487 nbt) { nbt.method_10569("Fuse", fuse); }
    @Override public String describe() { return super.describe() + " fuse " + fuse; }
}
