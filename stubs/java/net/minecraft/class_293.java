// Stand-in for Minecraft 1.20.1 (VertexFormat).
package net.minecraft;

public class class_293 {
    public enum class_5596 { LINES, field_27382 }
}
