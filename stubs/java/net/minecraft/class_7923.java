// Stand-in for Minecraft 1.20.1 (Registries).
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    /**
     * Each starts empty here, while the game's registries come filled with vanilla entries.
     */
    public static final class_7922<class_2248> field_41175 = new class_2378.Simple<>();
    public static final class_7922<class_1792> field_41178 = new class_2378.Simple<>();
    public static final class_2378<class_2591<?>> field_41181 = new class_2378.Simple<>();
    public static final class_2378<class_1761> field_44687 = new class_2378.Simple<>();
    public static final class_2378<class_3917<?>> SCREEN_HANDLER = new class_2378.Simple<>();
    public static final class_2378<class_1299<?>> ENTITY_TYPE = new class_2378.Simple<>();
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378.Simple<>();
}
