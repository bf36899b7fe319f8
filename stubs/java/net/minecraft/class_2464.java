// Stand-in for Minecraft 1.20.1 (BlockRenderType), for building and running the mod without the game.
package net.minecraft;

public enum class_2464 { INVISIBLE, field_11458 }
