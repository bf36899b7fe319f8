// Stand-in for Minecraft 1.20.1 (World).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;
import standin.Frame;
import standin.Terrain;

public abstract class class_1937 implements class_1922 {
    public final class_5819 field_9229 = class_5819.create();
    public final boolean field_9236;
    public final Terrain terrain;
    private final class_8109 damageSources = new class_8109();

    protected class_1937(boolean isClient, Terrain terrain) { this.field_9236 = isClient; this.terrain = terrain; }

    /** Every entity this world sees. */
    public abstract List<class_1297> entities();
    public abstract long method_8510();
    public abstract MinecraftServer method_8503();
    public abstract boolean method_8393(int chunkX, int chunkZ);

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818(method_8393(chunkX, chunkZ) ? class_2806.field_12803 : class_2806.EMPTY);
    }
    public class_2680 method_8320(class_2338 pos) { return terrain.get(pos); }
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    public class_2586 method_8321(class_2338 pos) { return terrain.blockEntities.get(pos); }
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return terrain.set(pos, state); }
    public class_8109 method_48963() { return damageSources; }

    /** Walks the voxels along the segment; the first one with a collision shape is hit. Fluids are ignored. */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start, b = ctx.end;
        class_243 d = b.method_1020(a);
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int ex = (int) Math.floor(b.field_1352), ey = (int) Math.floor(b.field_1351), ez = (int) Math.floor(b.field_1350);
        int sx = (int) Math.signum(d.field_1352), sy = (int) Math.signum(d.field_1351), sz = (int) Math.signum(d.field_1350);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.field_1352);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.field_1351);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.field_1350);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - a.field_1352 : a.field_1352 - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - a.field_1351 : a.field_1351 - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - a.field_1350 : a.field_1350 - z);
        double t = 0;
        for (int steps = 0; steps < 100000; steps++) {
            class_2338 pos = new class_2338(x, y, z);
            // Any non-empty collision shape counts as the whole voxel, hit where the segment
            // enters it; Minecraft traces the shape itself and honors the context's fluid choice.
            if (!method_8320(pos).method_26220(this, pos).method_1110()) return new class_3965(a.method_1019(d.method_1021(t)), pos, false);
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; }
            else { t = tz; tz += tdz; z += sz; }
            if (t > 1) break;
        }
        return new class_3965(b, class_2338.method_49638(b), true);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities()) if (e.method_5628() == id) return e;
        return null;
    }
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities()) if (e != except && e.method_5829().intersects(box) && predicate.test(e)) out.add(e);
        return out;
    }
    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities()) if (cls.isInstance(e) && e.method_5829().intersects(box) && predicate.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public abstract boolean method_8649(class_1297 entity);

    /**
     * Records the particle whatever the side or position; in Minecraft a server world's
     * addParticle shows nothing.
     */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { Frame.particle(particle, 1); }
    /**
     * Position, volume and pitch are ignored; Minecraft plays the sound only to players in range.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { Frame.sound(sound); }
}
