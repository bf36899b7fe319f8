// Stand-in for Minecraft 1.20.1 (ItemStack).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.AIR || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public boolean method_31574(class_1792 i) { return method_7909() == i; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void setCount(int c) { count = c; }
    public void method_7933(int n) { count += n; }
    public void method_7934(int n) { count -= n; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public int getMaxCount() { return method_7909().maxCount; }
    public class_1799 split(int n) {
        int k = Math.min(n, count);
        class_1799 part = new class_1799(item, k);
        count -= k;
        return part;
    }

    /**
     * Writes only id and Count; Minecraft's stacks also carry an NBT tag, saved under "tag".
     */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", class_7923.field_41178.getId(method_7909()).toString());
        nbt.method_10567("Count", (byte) method_7947());
        return nbt;
    }
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.get(class_2960.of(nbt.method_10558("id")));
        return item == null ? field_8037 : new class_1799(item, nbt.method_10571("Count"));
    }
    @Override public String toString() { return method_7960() ? "empty" : method_7909() + " x" + count; }
}
