// Stand-in for Minecraft 1.20.1 (LootPoolEntry).
package net.minecraft;

public abstract class class_79 {
    public abstract static class class_80<T extends class_80<T>> {
        /** The entry's weight and what it yields (null: nothing). */
        public abstract int weight();
        public abstract class_1792 item();
    }
}
