// Stand-in for Minecraft 1.20.1 (TextRenderer): 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int getWidth(String s) { return s.replaceAll("§.", "").length() * 6; }
}
