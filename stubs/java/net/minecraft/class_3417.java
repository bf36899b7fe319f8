// Stand-in for Minecraft 1.20.1 (SoundEvents).
package net.minecraft;

/**
 * Has just seven sound events, unlike Minecraft's full set.
 */
public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14709 = new class_3414("entity.player.levelup");
    public static final class_3414 field_14865 = new class_3414("entity.lightning_bolt.thunder");
    public static final class_3414 field_14879 = new class_3414("entity.enderman.teleport");
    public static final class_3414 field_14956 = new class_3414("entity.lightning_bolt.impact");
    public static final class_3414 field_15152 = new class_3414("entity.generic.explode");
    public static final class_3414 field_15210 = new class_3414("entity.ender_eye.death");
    public static final class_3414 TNT_PRIMED = new class_3414("entity.tnt.primed");
}
