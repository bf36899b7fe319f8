// Stand-in for Minecraft 1.20.1 (StatusEffectInstance).
package net.minecraft;

public class class_1293 {
    public final class_1291 effect;
    public int duration;
    public final int amplifier;

    /**
     * Ambient and visible are dropped here.
     */
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }
}
