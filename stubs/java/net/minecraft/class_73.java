// Stand-in for Minecraft 1.20.1 (EmptyEntry).
package net.minecraft;

public class class_73 extends class_85 {
    public static class_85.class_86<?> method_401() { return new class_85.class_86<>(null); }
}
