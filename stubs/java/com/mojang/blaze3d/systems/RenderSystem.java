// Stand-in for Minecraft 1.20.1 (RenderSystem): there is no GPU here; the shader asked for is kept.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_5944;

public final class RenderSystem {
    private RenderSystem() {}

    public static boolean blend;
    public static class_5944 shader;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<class_5944> program) { shader = program.get(); }
}
