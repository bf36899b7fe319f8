// Stand-in for Minecraft 1.20.1 (UseAction).
package net.minecraft;

public enum class_1839 { NONE, field_8946 }
