// Stand-in for Minecraft 1.20.1 (BlockEntity).
package net.minecraft;

public abstract class class_2586 {
    public final class_2591<?> type;
    public final class_2338 pos;
    public final class_2680 state;
    /** Changed since its last save (a new one is); the game saves only such chunks, the others keep their last save. */
    public boolean dirty = true;
    public class_2487 saved;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { this.type = type; this.pos = pos; this.state = state; }

    protected void method_11007(class_2487 nbt) {}
    public void method_11014(class_2487 nbt) {}
    public void method_5431() { dirty = true; }

    /** The block entity's save data, through its own writeNbt. */
    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }
}
