// Stand-in for Minecraft 1.20.1 (LootTable).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) { this.pools = pools; }

    /**
     * Rolls pools from a bare random, not Minecraft's loot context.
     */
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 p : pools) p.roll(random, out);
        return out;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        /** Fabric API's addition to the builder. */
        public class_53 pool(class_55 pool) { pools.add(pool); return this; }
        public class_52 build() { return new class_52(List.copyOf(pools)); }
    }
}
