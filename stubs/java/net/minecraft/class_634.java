// Stand-in for Minecraft 1.20.1 (ClientPlayNetworkHandler): the client's connection.
package net.minecraft;

public class class_634 {
}
