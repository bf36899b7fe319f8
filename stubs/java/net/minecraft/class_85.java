// Stand-in for Minecraft 1.20.1 (LeafEntry).
package net.minecraft;

public abstract class class_85 extends class_79 {
    /**
     * Keeps only the item and weight; the game's builder also takes quality, conditions and
     * functions.
     */
    public static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
        private final class_1792 item;
        private int weight = 1;

        class_86(class_1792 item) { this.item = item; }

        @SuppressWarnings("unchecked")
        public T method_437(int weight) { this.weight = weight; return (T) this; }
        public int weight() { return weight; }
        public class_1792 item() { return item; }
    }
}
