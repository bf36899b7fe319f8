// Stand-in for Minecraft 1.20.1 (Rarity), for building and running the mod without the game.
package net.minecraft;

public enum class_1814 { COMMON, field_8907 }
