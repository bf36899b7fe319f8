// Stand-in for Minecraft 1.20.1 (ParticleTypes).
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    /**
     * Plain objects here, not registered as the game's particle types are.
     */
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11215 = new class_2400("enchant");
    public static final class_2400 field_11220 = new class_2400("totem_of_undying");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
}
