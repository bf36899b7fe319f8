// Stand-in for Minecraft 1.20.1 (TntBlock).
package net.minecraft;

public class class_2530 extends class_2248 {
    public class_2530(class_4970.class_2251 settings) { super(settings); }

    /** Spawns a primed TNT entity at the block; the block itself stays, as in the game. */
    public static void method_10738(class_1937 world, class_2338 pos) {
        if (world.field_9236) return;
        class_1541 tnt = class_1299.TNT.method_5883(world);
        tnt.method_24203(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(tnt);
        world.method_43128(null, tnt.method_23317(), tnt.method_23318(), tnt.method_23321(), class_3417.TNT_PRIMED, class_3419.BLOCKS, 1f, 1f);
    }
}
