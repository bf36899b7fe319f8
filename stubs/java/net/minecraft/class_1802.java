// Stand-in for Minecraft 1.20.1 (Items): the vanilla items the stand-in knows.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    private static final class_2248 BLOCKS_FIRST = class_2246.field_10124;
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8675 = register("iron_nugget", new class_1792(new class_1792.class_1793()));
    /**
     * Plain items here; in Minecraft the iron block and the anvils are block items.
     */
    public static final class_1792 field_8773 = register("iron_block", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8782 = register("anvil", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8750 = register("chipped_anvil", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8427 = register("damaged_anvil", new class_1792(new class_1792.class_1793()));

    static {
        // the blocks' items
        for (var e : class_7923.field_41175.entries().entrySet()) {
            String path = e.getKey().method_12832();
            // Minecraft does give items to end_ blocks such as end stone.
            if (!path.equals("air") && !path.equals("water") && !path.equals("nether_portal") && !path.startsWith("end_"))
                register(path, new class_1747(e.getValue(), new class_1792.class_1793()));
        }
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), item);
    }
}
