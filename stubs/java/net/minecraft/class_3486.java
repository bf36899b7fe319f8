// Stand-in for Minecraft 1.20.1 (FluidTags).
package net.minecraft;

/**
 * Only the water tag exists here.
 */
public final class class_3486 {
    private class_3486() {}

    public static final class_6862<Object> field_15517 = new class_6862<>(new class_2960("minecraft", "water"));
}
