// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public interface WorldRenderContext {
    class_4587 matrixStack();
    class_4184 camera();
}
