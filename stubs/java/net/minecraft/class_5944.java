// Stand-in for Minecraft 1.20.1 (ShaderProgram): there is no GPU here.
package net.minecraft;

public class class_5944 {
}
