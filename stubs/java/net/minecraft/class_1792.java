// Stand-in for Minecraft 1.20.1 (Item).
package net.minecraft;

public class class_1792 implements class_1935 {
    public final int maxCount;

    /**
     * Rarity from the settings is dropped; Minecraft keeps it, coloring the item's name.
     */
    public class_1792(class_1793 settings) { this.maxCount = settings.maxCount; }

    public class_1792 method_8389() { return this; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.pass(user.method_5998(hand));
    }
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {}
    public class_1839 method_7853(class_1799 stack) { return class_1839.NONE; }
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; }
    public int method_7881(class_1799 stack) { return 0; }

    @Override public String toString() { class_2960 id = class_7923.field_41178.getId(this); return id == null ? "?" : id.toString(); }

    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.COMMON;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
    }
}
