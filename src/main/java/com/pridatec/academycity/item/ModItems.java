/*
 * Creates the mod's three items and an item group as static constants, then binds them to
 * registries under ModUtil.id keys when register() is called. COIN is a plain class_1792 that
 * stacks to 64; the other two are custom subclasses that stack to 16 with class_1814.field_8907.
 * The group's icon and entries are lambdas, so the fields they reference, including
 * ModBlocks.MINT_MACHINE, are read when the group invokes them, not during ModItems class
 * initialization.
 */
package com.pridatec.academycity.item;

import com.pridatec.academycity.block.ModBlocks;
import com.pridatec.academycity.util.ModUtil;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/**
 * 物品注册中心：货币、强化剂药水、念动力书。
 */
public final class ModItems {

    public static final class_1792 COIN = new class_1792(
            new class_1792.class_1793().method_7889(64)
    );

    public static final class_1792 LEVEL_UPPER_ITEM = new LevelUpperItem(
            new class_1792.class_1793()
                    .method_7889(16)
                    .method_7894(class_1814.field_8907)
    );

    public static final class_1792 ESPER_BOOK = new EsperBookItem(
            new class_1792.class_1793()
                    .method_7889(16)
                    .method_7894(class_1814.field_8907)
    );

    public static final class_1761 ACADEMY_GROUP = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ESPER_BOOK))
            .method_47321(class_2561.method_43471("itemGroup.academycity"))
            .method_47317((displayContext, entries) -> {
                entries.method_45421(COIN);
                entries.method_45421(LEVEL_UPPER_ITEM);
                entries.method_45421(ESPER_BOOK);
                // The block constant is read only when this lambda runs, so ModBlocks must be
                // initialized by then.
                entries.method_45421(ModBlocks.MINT_MACHINE.method_8389());
            })
            .method_47324();

    private ModItems() {
    }

    /**
     * Items go into field_41178 under coin, levelupper and esper_book, and the group goes into the
     * separate registry field_44687 under academycity.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41178, ModUtil.id("coin"), COIN);
        class_2378.method_10230(class_7923.field_41178, ModUtil.id("levelupper"), LEVEL_UPPER_ITEM);
        class_2378.method_10230(class_7923.field_41178, ModUtil.id("esper_book"), ESPER_BOOK);
        class_2378.method_10230(class_7923.field_44687, ModUtil.id("academycity"), ACADEMY_GROUP);
    }
}
