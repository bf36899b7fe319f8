// Stand-in for Minecraft 1.20.1 (EntityType): the entities the stand-in knows.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", class_1538::new, 0, 0, 0);
    public static final class_1299<class_1308> ZOMBIE = register("zombie", (t, w) -> new class_1308(t, w, 20), 0.6f, 1.95f, 1.74f);
    public static final class_1299<class_1646> VILLAGER = register("villager", class_1646::new, 0.6f, 1.95f, 1.62f);
    public static final class_1299<class_1541> TNT = register("tnt", class_1541::new, 0.98f, 0.98f, 0.15f);
    public static final class_1299<class_1511> END_CRYSTAL = register("end_crystal", class_1511::new, 2, 2, 1.7f);
    public static final class_1299<class_1665> ARROW = register("arrow", class_1665::new, 0.5f, 0.5f, 0.13f);
    public static final class_1299<class_1542> ITEM = register("item", class_1542::new, 0.25f, 0.25f, 0.2125f);
    public static final class_1299<class_1657> PLAYER = register("player", null, 0.6f, 1.8f, 1.62f);

    public final String id;
    private final BiFunction<class_1299<T>, class_1937, T> factory;
    /**
     * Eye height is fixed per type here, while in the game the entity computes it from its pose
     * and size.
     */
    public final float width, height, eyeHeight;

    private class_1299(String id, BiFunction<class_1299<T>, class_1937, T> factory, float width, float height, float eyeHeight) {
        this.id = id; this.factory = factory; this.width = width; this.height = height; this.eyeHeight = eyeHeight;
    }

    private static <T extends class_1297> class_1299<T> register(String name, BiFunction<class_1299<T>, class_1937, T> factory, float w, float h, float eye) {
        return class_2378.method_10230(class_7923.ENTITY_TYPE, new class_2960("minecraft", name), new class_1299<>("minecraft:" + name, factory, w, h, eye));
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.apply(this, world); }
}
