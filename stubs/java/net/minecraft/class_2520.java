// Stand-in for Minecraft 1.20.1 (NbtElement).
package net.minecraft;

public interface class_2520 {
    /** The element's type id: 1 byte, 3 int, 4 long, 8 string, 9 list, 10 compound. */
    byte getNbtType();
    class_2520 copyNbt();
}

/** A byte, int, long or string element. */
record NbtValue(byte getNbtType, Object value) implements class_2520 {
    public class_2520 copyNbt() { return this; }
    @Override public String toString() { return String.valueOf(value); }
}
