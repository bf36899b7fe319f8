// Stand-in for Minecraft 1.20.1 (DamageType), for building and running the mod without the game.
package net.minecraft;

public record class_8110(String msgId) {
}
