// Stand-in for Minecraft 1.20.1 (ChunkPos).
package net.minecraft;

public class class_1923 {
    public static final class_1923 field_35107 = new class_1923(0, 0);
    public final int x, z;

    public class_1923(int x, int z) { this.x = x; this.z = z; }
    public class_1923(long key) { this((int) key, (int) (key >>> 32)); }

    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public long toLong() { return method_8331(x, z); }
    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.x == x && c.z == z; }
    /**
     * Hashes the packed long, not Minecraft's own x and z mix.
     */
    @Override public int hashCode() { return Long.hashCode(toLong()); }
}
