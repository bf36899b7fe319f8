// Stand-in for Minecraft 1.20.1 (LootPool).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    private final class_5658 rolls;
    private final List<class_79.class_80<?>> entries;

    private class_55(class_5658 rolls, List<class_79.class_80<?>> entries) { this.rolls = rolls; this.entries = entries; }

    public static class_56 method_347() { return new class_56(); }

    /** Rolls the pool: each roll picks one entry by weight. */
    public void roll(class_5819 random, List<class_1799> out) {
        int total = entries.stream().mapToInt(class_79.class_80::weight).sum();
        // There are no bonus rolls, luck or entry conditions here, while the game's pool adds
        // bonus rolls scaled by the player's luck.
        for (int r = Math.round(rolls.nextFloat(random)); r > 0 && total > 0; r--) {
            int pick = random.method_43048(total);
            for (class_79.class_80<?> e : entries) {
                if ((pick -= e.weight()) < 0) {
                    if (e.item() != null) out.add(new class_1799(e.item()));
                    break;
                }
            }
        }
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1);
        private final List<class_79.class_80<?>> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) { this.rolls = rolls; return this; }
        public class_56 method_351(class_79.class_80<?> entry) { entries.add(entry); return this; }
        public class_55 method_355() { return new class_55(rolls, List.copyOf(entries)); }
    }
}
