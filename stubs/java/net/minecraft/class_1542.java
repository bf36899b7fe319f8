// Stand-in for Minecraft 1.20.1 (ItemEntity).
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_24203(x, y, z);
        this.stack = stack;
    }
    /**
     * Stores nothing; Minecraft saves the stack, age and pickup delay.
     */
    protected void method_5749(class_2487 nbt) {}
    protected void method_5652(class_2487 nbt) {}
    @Override public String describe() { return super.describe() + " " + stack; }
}
