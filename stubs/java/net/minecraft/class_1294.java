// Stand-in for Minecraft 1.20.1 (StatusEffects).
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_1291 field_5909 = register("slowness");
    public static final class_1291 field_38092 = register("darkness");

    private static class_1291 register(String name) {
        return class_2378.method_10230(class_7923.STATUS_EFFECT, new class_2960("minecraft", name), new class_1291("minecraft:" + name));
    }
}
