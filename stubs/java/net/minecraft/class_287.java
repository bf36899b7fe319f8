// Stand-in for Minecraft 1.20.1 (BufferBuilder): collects vertices with their colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;
    private class_293.class_5596 mode;

    /**
     * There is no check for a buffer that is already building, which the game rejects with an
     * exception.
     */
    public void method_1328(class_293.class_5596 mode, class_293 format) { this.mode = mode; vertices.clear(); }
    public class_4588 method_22918(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(new Vector3f(x, y, z));
        current = new float[]{v.x, v.y, v.z, 1, 1, 1, 1};
        return this;
    }
    public class_4588 method_22915(float r, float g, float b, float a) {
        current[3] = r; current[4] = g; current[5] = b; current[6] = a;
        return this;
    }
    public void method_1344() { vertices.add(current); }
    public class_7433 method_1326() { return new class_7433(mode, List.copyOf(vertices)); }

    public record class_7433(class_293.class_5596 mode, List<float[]> vertices) {
    }
}
