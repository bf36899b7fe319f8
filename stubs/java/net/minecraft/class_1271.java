// Stand-in for Minecraft 1.20.1 (TypedActionResult).
package net.minecraft;

public class class_1271<T> {
    public final class_1269 result;
    public final T value;

    private class_1271(class_1269 result, T value) { this.result = result; this.value = value; }

    public static <T> class_1271<T> method_22427(T v) { return new class_1271<>(class_1269.field_5812, v); }
    public static <T> class_1271<T> method_22428(T v) { return new class_1271<>(class_1269.field_21466, v); }
    public static <T> class_1271<T> method_22431(T v) { return new class_1271<>(class_1269.FAIL, v); }
    public static <T> class_1271<T> pass(T v) { return new class_1271<>(class_1269.field_5811, v); }
}
