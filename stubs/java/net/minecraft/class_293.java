// Stand-in for Minecraft 1.20.1 (VertexFormat), for building and running the mod without the game.
package net.minecraft;

public class class_293 {
    public enum class_5596 { LINES, field_27382 }
}
