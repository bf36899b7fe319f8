// Stand-in for Minecraft 1.20.1 (ServerChunkManager): tickets keep chunks loaded; they take effect on the next tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3215 {
    /** Chunk key to the largest ticket radius around it, with how many tickets hold it. */
    public final Map<Long, int[]> tickets = new HashMap<>();

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        int[] t = tickets.computeIfAbsent(pos.toLong(), k -> new int[2]);
        t[0] = Math.max(t[0], radius);
        t[1]++;
    }
    public <T> void method_17300(class_3230<T> type, class_1923 pos, int radius, T argument) {
        int[] t = tickets.get(pos.toLong());
        if (t != null && --t[1] <= 0) tickets.remove(pos.toLong());
    }
}
