/*
 * Declares and registers the mint machine's block, its block item, block entity type and menu
 * type, all under the id "mint_machine". The block is built eagerly in a static field, while the
 * block entity and menu types stay null until register() runs. Nothing that uses them can run
 * before this call.
 */
package com.pridatec.academycity.block;

import com.pridatec.academycity.util.ModUtil;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.screenhandler.v1.ScreenHandlerRegistry;
import net.minecraft.class_1277;
import net.minecraft.class_1747;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** 方块 / 方块实体 / 菜单注册。 */
public final class ModBlocks {

    private ModBlocks() {}

    public static final class_2248 MINT_MACHINE = new MintMachineBlock(
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16005)   // 铁色地图色（仿铁块）
                    .method_9629(3.0F, 6.0F)
                    .method_9626(class_2498.field_11533));  // 金属音

    /**
     * Null until register() assigns it; MintMachineBlockEntity's constructor reads it, so no
     * machine can be created earlier.
     */
    public static class_2591<MintMachineBlockEntity> MINT_BLOCK_ENTITY;
    public static class_3917<MintMachineScreenHandler> MINT_SCREEN_HANDLER;

    public static void register() {
        class_2378.method_10230(class_7923.field_41175, ModUtil.id("mint_machine"), MINT_MACHINE);
        class_2378.method_10230(class_7923.field_41178, ModUtil.id("mint_machine"),
                new class_1747(MINT_MACHINE, new FabricItemSettings()));

        // The block entity type ties the constructor reference to MINT_MACHINE as its only valid
        // block.
        MINT_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, ModUtil.id("mint_machine"),
                class_2591.class_2592.method_20528(MintMachineBlockEntity::new, MINT_MACHINE).method_11034(null));

        // This factory gives the client a fresh, empty two-slot inventory; the server's real
        // contents arrive through the menu's slot syncing.
        MINT_SCREEN_HANDLER = ScreenHandlerRegistry.registerSimple(ModUtil.id("mint_machine"),
                (syncId, inv) -> new MintMachineScreenHandler(syncId, inv, new class_1277(2)));
    }
}
