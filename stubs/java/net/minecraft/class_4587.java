// Stand-in for Minecraft 1.20.1 (MatrixStack).
package net.minecraft;

import org.joml.Matrix4f;

/**
 * One fixed entry; no push or pop.
 */
public class class_4587 {
    private final class_4665 top = new class_4665();

    public class_4665 method_23760() { return top; }

    public static final class class_4665 {
        private final Matrix4f position = new Matrix4f();

        public Matrix4f method_23761() { return position; }
    }
}
