// Stand-in for Minecraft 1.20.1 (UseAction), for building and running the mod without the game.
package net.minecraft;

public enum class_1839 { NONE, field_8946 }
