// Stand-in for Minecraft 1.20.1 (LightningEntity): lives a few ticks; only cosmetic bolts are made here.
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }
    @Override protected boolean hasGravity() { return false; }
    @Override public void tick() { if (++age > 3) remove(); }
    protected void method_5749(class_2487 nbt) {}
    protected void method_5652(class_2487 nbt) {}
    @Override public String describe() { return super.describe() + (cosmetic ? " cosmetic" : ""); }
}
