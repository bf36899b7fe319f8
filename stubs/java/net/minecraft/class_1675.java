// Stand-in for Minecraft 1.20.1 (ProjectileUtil).
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /** The nearest entity in the box whose bounding box the segment min→max crosses, within maxDistance (squared). */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistance) {
        double best = maxDistance;
        class_1297 hit = null;
        class_243 hitPos = null;
        for (class_1297 e : entity.method_37908().method_8333(entity, box, predicate)) {
            // Uses the bounding box as is; Minecraft widens each one by the entity's targeting
            // margin.
            class_238 b = e.method_5829();
            if (b.contains(min)) {
                if (best >= 0) { hit = e; hitPos = min; best = 0; }
                continue;
            }
            var p = b.raycast(min, max);
            if (p.isPresent()) {
                double d = min.method_1020(p.get()).method_1027();
                if (d < best || best == 0 && hit == null) { hit = e; hitPos = p.get(); best = d; }
            }
        }
        return hit == null ? null : new class_3966(hit, hitPos);
    }
}
