// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class,
            ls -> (ctx, delta) -> { for (HudRenderCallback l : ls) l.onHudRender(ctx, delta); });

    void onHudRender(class_332 drawContext, float tickDelta);
}
