// Stand-in for Minecraft 1.20.1 (NbtCompound).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte getNbtType() { return 10; }
    public class_2487 copyNbt() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copyNbt()));
        return c;
    }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10567(String key, byte v) { entries.put(key, new NbtValue((byte) 1, v)); }
    public void method_10569(String key, int v) { entries.put(key, new NbtValue((byte) 3, v)); }
    public void method_10544(String key, long v) { entries.put(key, new NbtValue((byte) 4, v)); }
    public void method_10582(String key, String v) { entries.put(key, new NbtValue((byte) 8, v)); }

    private Object number(String key) {
        return entries.get(key) instanceof NbtValue v && v.value() instanceof Number n ? n : 0;
    }
    public byte method_10571(String key) { return ((Number) number(key)).byteValue(); }
    public int method_10550(String key) { return ((Number) number(key)).intValue(); }
    public long method_10537(String key) { return ((Number) number(key)).longValue(); }
    public String method_10558(String key) {
        return entries.get(key) instanceof NbtValue v && v.value() instanceof String s ? s : "";
    }
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).getNbtType() == type)) return l;
        return new class_2499();
    }
    /** Type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        return e.getNbtType() == type || type == 99 && e instanceof NbtValue v && v.value() instanceof Number;
    }
    /**
     * Prints the map as Java does, not the game's SNBT form.
     */
    @Override public String toString() { return entries.toString(); }
}
