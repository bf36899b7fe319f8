// Stand-in for Minecraft 1.20.1 (GameOptions), for building and running the mod without the game.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public String field_1883 = "en_us";
}
