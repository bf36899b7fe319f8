// Stand-in for Minecraft 1.20.1 (ResourceManager): passed to the loot-table event, unused by the stand-in.
package net.minecraft;

public class class_3300 {
}
