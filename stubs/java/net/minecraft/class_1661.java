// Stand-in for Minecraft 1.20.1 (PlayerInventory): 36 slots, slots 0-8 the hotbar.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661(class_1657 player) { this.field_7546 = player; java.util.Arrays.fill(main, class_1799.field_8037); }

    public int method_5439() { return main.length; }
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < main.length ? main[slot] : class_1799.field_8037; }
    public void method_5447(int slot, class_1799 stack) { main[slot] = stack; }
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return player == field_7546; }

    public class_1799 getMainHandStack() { return main[selectedSlot]; }

    /** As the mouse wheel does: one slot per notch, wrapping. */
    public void scrollInHotbar(double amount) {
        selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(amount), 9);
    }

    /** Puts the stack into the inventory: onto matching stacks, then empty slots; what doesn't fit stays in it. */
    public void insertStack(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++)
            for (int i = 0; i < main.length && !stack.method_7960(); i++) {
                class_1799 s = main[i];
                if (pass == 0 && !s.method_7960() && s.method_7909() == stack.method_7909()) {
                    int n = Math.min(stack.method_7947(), s.getMaxCount() - s.method_7947());
                    s.method_7933(n);
                    stack.method_7934(n);
                } else if (pass == 1 && s.method_7960()) {
                    main[i] = stack.split(Math.min(stack.method_7947(), stack.getMaxCount()));
                }
            }
    }
}
