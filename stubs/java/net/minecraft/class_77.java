// Stand-in for Minecraft 1.20.1 (ItemEntry).
package net.minecraft;

public class class_77 extends class_85 {
    public static class_85.class_86<?> method_411(class_1935 item) { return new class_85.class_86<>(item.method_8389()); }
}
