// Stand-in for Minecraft 1.20.1 (Blocks): the vanilla blocks the stand-in knows.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /**
     * Blocks that are plain blocks here are, in the game, of other classes: water is a fluid
     * block, and the command, structure, jigsaw and end portal blocks carry block entities.
     */
    public static final class_2248 field_10124 = register("air", new class_2248(settings(0).noCollision()));
    public static final class_2248 STONE = register("stone", new class_2248(settings(1.5f)));
    public static final class_2248 DIRT = register("dirt", new class_2248(settings(0.5f)));
    public static final class_2248 BEDROCK = register("bedrock", new class_2248(settings(-1)));
    public static final class_2248 OBSIDIAN = register("obsidian", new class_2248(settings(50)));
    public static final class_2248 WATER = register("water", new class_2248(settings(100).fluid("water")));
    public static final class_2248 field_10375 = register("tnt", new class_2530(settings(0)));
    public static final class_2248 IRON_ORE = register("iron_ore", new class_2431(settings(3)));
    public static final class_2248 field_22109 = register("ancient_debris", new class_2248(settings(30)));
    public static final class_2248 field_10316 = register("nether_portal", new class_2248(settings(-1).noCollision()));
    public static final class_2248 field_10499 = register("barrier", new class_2248(settings(-1)));
    public static final class_2248 field_10027 = register("end_portal", new class_2248(settings(-1).noCollision()));
    public static final class_2248 field_10613 = register("end_gateway", new class_2248(settings(-1).noCollision()));
    public static final class_2248 field_10398 = register("end_portal_frame", new class_2248(settings(-1)));
    public static final class_2248 field_10465 = register("structure_block", new class_2248(settings(-1)));
    public static final class_2248 field_10369 = register("structure_void", new class_2248(settings(-1).noCollision()));
    public static final class_2248 field_16540 = register("jigsaw", new class_2248(settings(-1)));
    public static final class_2248 field_10525 = register("command_block", new class_2248(settings(-1)));
    public static final class_2248 field_10395 = register("chain_command_block", new class_2248(settings(-1)));
    public static final class_2248 field_10263 = register("repeating_command_block", new class_2248(settings(-1)));

    /**
     * Blast resistance is set equal to hardness, whereas the game gives blocks such as obsidian,
     * ancient debris and bedrock a much higher resistance.
     */
    private static class_4970.class_2251 settings(float hardness) { return class_4970.class_2251.method_9637().method_9629(hardness, hardness); }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", name), block);
    }
}
