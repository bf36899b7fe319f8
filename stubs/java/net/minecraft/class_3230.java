// Stand-in for Minecraft 1.20.1 (ChunkTicketType).
package net.minecraft;

public class class_3230<T> {
    public static final class_3230<class_1923> field_14031 = new class_3230<>();
}
