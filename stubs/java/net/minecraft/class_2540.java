// Stand-in for Minecraft 1.20.1 (PacketByteBuf).
package net.minecraft;

import java.util.Arrays;

/** A growable byte buffer with a reader index, as the packets carry it. */
public class class_2540 {
    private byte[] data = new byte[64];
    private int writer, reader;

    public class_2540() {}
    public class_2540(byte[] bytes) { data = bytes.clone(); writer = bytes.length; }

    public byte[] toBytes() { return Arrays.copyOfRange(data, reader, writer); }

    public class_2540 writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }
    /**
     * Gives the byte sign-extended to int, where Minecraft's readByte returns a byte; past the end
     * it throws, as Netty does.
     */
    public int readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the end of the packet");
        return data[reader++];
    }
    public class_2540 writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s); return this; }
    public int readInt() { int v = 0; for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF; return v; }
    public class_2540 writeLong(long v) { writeInt((int) (v >>> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int method_10816() {
        int v = 0, shift = 0, b;
        do {
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }
}
