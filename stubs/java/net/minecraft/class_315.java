// Stand-in for Minecraft 1.20.1 (GameOptions).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public String field_1883 = "en_us";
}
