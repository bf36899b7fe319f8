// Stand-in for Minecraft 1.20.1 (SimpleInventory).
package net.minecraft;

import java.util.Arrays;

public class class_1277 implements class_1263, class_3829 {
    private final class_1799[] stacks;

    public class_1277(int size) { stacks = new class_1799[size]; method_5448(); }

    public int method_5439() { return stacks.length; }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    /**
     * This is empty here, while the game's version notifies the inventory's listeners.
     */
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }
}
