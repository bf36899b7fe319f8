// Stand-in for Minecraft 1.20.1 (DamageSources).
package net.minecraft;

public class class_8109 {
    private static final class_6880<class_8110> LIGHTNING = class_6880.of(new class_8110("lightningBolt"));
    private static final class_6880<class_8110> MAGIC = class_6880.of(new class_8110("magic"));

    /**
     * New source per call; the game reuses one.
     */
    public class_1282 method_48809() { return new class_1282(LIGHTNING, null); }
    public class_1282 method_48831() { return new class_1282(MAGIC, null); }
}
