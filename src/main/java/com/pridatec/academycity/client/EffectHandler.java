/*
 * Turns effect codes from the S2C_FX packet into visuals that exist on the client only: beams
 * through RailgunRenderer, a spawned class_1538 entity and particle bursts. handle does nothing
 * while the world or the player is absent, and unknown codes fall to the default branch. Each
 * branch reads fixed positions in args, so the sender must supply at least as many doubles as that
 * branch uses.
 */
package com.pridatec.academycity.client;

import com.pridatec.academycity.client.render.RailgunRenderer;
import com.pridatec.academycity.network.ModNetworking;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Client-side handler for server→client VFX events (S2C_FX).
 * Effect codes:
 *   1 = electric hit on entity: args[targetId]
 *   2 = beam: from xyz, to xyz, type
 *   3 = blink flash: position xyz
 */
public final class EffectHandler {
    private EffectHandler() {
    }

    public static void handle(class_310 client, int fx, double[] args) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        switch (fx) {
            case ModNetworking.FX_ELECTRO_SHOCK -> {
                // The id arrives as a double and is cast back to int; if the entity is not in the
                // client world, no effect is shown.
                class_1297 e = client.field_1687.method_8469((int) args[0]);
                if (e != null) {
                    // The effect point is raised by half of method_17682 from the entity's
                    // position, and the beam starts at the local player's method_33571 point.
                    class_243 p = e.method_19538().method_1031(0, e.method_17682() / 2.0F, 0);
                    if (client.field_1724 != null) {
                        class_243 from = client.field_1724.method_33571();
                        RailgunRenderer.addBeam(from, p, 0.35F, 0.65F, 1.0F);
                    }
                    // The entity is created and added only in the client world, with method_29498
                    // set to true before it is added.
                    class_1538 bolt = class_1299.field_6112.method_5883(client.field_1687);
                    if (bolt != null) {
                        bolt.method_24203(p.field_1352, p.field_1351, p.field_1350);
                        bolt.method_29498(true);
                        client.field_1687.method_8649(bolt);
                    }
                    spawnElectricSparks(client, p);
                }
            }
            case ModNetworking.FX_RAILGUN -> {
                class_243 from = new class_243(args[0], args[1], args[2]);
                class_243 to = new class_243(args[3], args[4], args[5]);
                // The seventh value picks the beam type and is cast to int, so 1.9 becomes 1.
                int type = (int) args[6];
                RailgunRenderer.addBeam(from, to, type);
            }
            case ModNetworking.FX_BLINK -> {
                class_243 p = new class_243(args[0], args[1], args[2]);
                // 24 particles are spawned. The x and z offsets are centred by subtracting 0.5,
                // while y is scaled by 2 and not centred, so the burst extends upward from p. The
                // velocities follow the same pattern, scaled by 0.5.
                for (int i = 0; i < 24; i++) {
                    client.field_1687.method_8406(class_2398.field_11214,
                            p.field_1352 + (client.field_1687.field_9229.method_43058() - 0.5),
                            p.field_1351 + client.field_1687.field_9229.method_43058() * 2,
                            p.field_1350 + (client.field_1687.field_9229.method_43058() - 0.5),
                            (client.field_1687.field_9229.method_43058() - 0.5) * 0.5,
                            client.field_1687.field_9229.method_43058() * 0.5,
                            (client.field_1687.field_9229.method_43058() - 0.5) * 0.5);
                }
            }
            default -> {
                // unknown code — ignore
            }
        }
    }

    private static void spawnElectricSparks(class_310 client, class_243 p) {
        // All 20 sparks start at p. Each random vector is normalised with method_1029 and then
        // scaled by 0.35, so the sparks spread in random directions at a common speed.
        for (int i = 0; i < 20; i++) {
            class_243 dir = new class_243(
                    client.field_1687.field_9229.method_43058() - 0.5,
                    client.field_1687.field_9229.method_43058() - 0.5,
                    client.field_1687.field_9229.method_43058() - 0.5).method_1029();
            client.field_1687.method_8406(class_2398.field_29644,
                    p.field_1352, p.field_1351, p.field_1350,
                    dir.field_1352 * 0.35, dir.field_1351 * 0.35, dir.field_1350 * 0.35);
        }
    }
}
