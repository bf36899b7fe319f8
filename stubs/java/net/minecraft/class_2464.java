// Stand-in for Minecraft 1.20.1 (BlockRenderType).
package net.minecraft;

public enum class_2464 { INVISIBLE, field_11458 }
