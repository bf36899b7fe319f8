// Stand-in for Minecraft 1.20.1 (Entity).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    public final class_1299<?> type;
    protected class_1937 world;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    public float field_6017;
    public boolean field_6037;
    private class_1297 vehicle;
    public boolean onGround;
    public int age;

    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public float method_17682() { return type.height; }
    /**
     * The pose is always standing here and eye height ignores it, while the game tracks the pose
     * and derives eye height from it.
     */
    public class_4050 method_18376() { return class_4050.field_18076; }
    public float method_18381(class_4050 pose) { return type.eyeHeight; }
    public class_243 method_33571() { return new class_243(x, y + method_18381(method_18376()), z); }
    /**
     * tickDelta is ignored here, while the game interpolates by it.
     */
    public class_243 method_5836(float tickDelta) { return method_33571(); }
    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    /** The look direction from pitch and yaw, as the game computes it. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), yw = Math.toRadians(-yaw);
        double c = Math.cos(p);
        return new class_243(Math.sin(yw) * c, -Math.sin(p), Math.cos(yw) * c);
    }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public void method_5762(double dx, double dy, double dz) { velocity = velocity.method_1031(dx, dy, dz); }
    public void method_24203(double x, double y, double z) { this.x = x; this.y = y; this.z = z; onGround = false; }
    public void method_5859(double x, double y, double z) { method_24203(x, y, z); }
    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }
    public boolean method_7325() { return false; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public class_1297 method_5854() { return vehicle; }
    public void method_5848() { vehicle = null; }
    public void startRiding(class_1297 v) { vehicle = v; }

    /** Any water block inside the entity's box. */
    public boolean method_5799() {
        // This scans the box on each call, while the game returns a flag it updates during the
        // entity's tick.
        class_238 b = method_5829();
        for (int bx = (int) Math.floor(b.field_1323); bx <= Math.floor(b.field_1320 - 1.0E-7); bx++)
            for (int by = (int) Math.floor(b.field_1322); by <= Math.floor(b.field_1325 - 1.0E-7); by++)
                for (int bz = (int) Math.floor(b.field_1321); bz <= Math.floor(b.field_1324 - 1.0E-7); bz++)
                    if (!world.method_8316(new class_2338(bx, by, bz)).method_15769()) return true;
        return false;
    }

    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    /** The entity's save data: id, position, rotation, then its own custom data. */
    public class_2487 writeNbt(class_2487 nbt) {
        // Unlike the game's int-array UUID and double lists, this saves a UUID string and Pos in
        // thousandths with whole-degree angles, so x 1.2346 reads back as 1.235.
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10566("Pos", posNbt());
        method_5652(nbt);
        return nbt;
    }
    public void readNbt(class_2487 nbt) {
        uuid = UUID.fromString(nbt.method_10558("UUID"));
        class_2487 p = nbt.method_10562("Pos");
        method_24203(p.method_10537("x") / 1000.0, p.method_10537("y") / 1000.0, p.method_10537("z") / 1000.0);
        yaw = p.method_10550("yaw");
        pitch = p.method_10550("pitch");
        method_5749(nbt);
    }
    private class_2487 posNbt() {
        class_2487 p = new class_2487();
        p.method_10544("x", Math.round(x * 1000)); p.method_10544("y", Math.round(y * 1000)); p.method_10544("z", Math.round(z * 1000));
        p.method_10569("yaw", Math.round(yaw)); p.method_10569("pitch", Math.round(pitch));
        return p;
    }

    public void remove() { removed = true; }
    public void setWorld(class_1937 world) { this.world = world; }

    protected boolean hasGravity() { return true; }

    /** One tick: moved by its velocity, falling and slowed as in the game, resting on solid blocks. */
    public void tick() {
        age++;
        if (vehicle != null) {
            if (vehicle.method_31481()) vehicle = null;
            else { method_24203(vehicle.x, vehicle.y + vehicle.type.height, vehicle.z); return; }
        }
        if (velocity.method_1027() < 1.0E-8 && (onGround || !hasGravity())) return;
        double ny = y + velocity.field_1351;
        class_2338 below = class_2338.method_49638(new class_243(x + velocity.field_1352, ny, z + velocity.field_1350));
        double vy = velocity.field_1351;
        onGround = false;
        // Only the block under the destination is tested, so walls and ceilings never stop the
        // entity, unlike the game's box sweep.
        if (hasGravity() && vy <= 0 && world.method_8320(below).method_26212(world, below)) {
            ny = below.method_10264() + 1;
            vy = 0;
            onGround = true;
        }
        if (!onGround && y - ny > 0) field_6017 += (float) (y - ny);
        else if (onGround) field_6017 = 0;
        x += velocity.field_1352;
        y = ny;
        z += velocity.field_1350;
        double friction = onGround ? 0.546 : 0.91;
        velocity = new class_243(velocity.field_1352 * friction, hasGravity() && !onGround ? (vy - 0.08) * 0.98 : vy, velocity.field_1350 * friction);
    }

    public String describe() {
        return String.format(java.util.Locale.ROOT, "#%d %s at %.2f %.2f %.2f", id, type.id, x, y, z);
    }
}
