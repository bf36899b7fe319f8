// Stand-in for Minecraft 1.20.1 (TagKey), for building and running the mod without the game.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
