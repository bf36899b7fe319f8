/*
 * Builds the mint machine menu over a shared two-slot inventory plus the player's 27 main slots
 * and 9 hotbar slots. Menu slot 0 is input, 1 is output, 2–28 are the main inventory and 29–37 the
 * hotbar. The mint button and shift-clicking the output both run the static mintLogic, only on the
 * server side. Shift-click routes other stacks into input, output or player slots by item type.
 */
package com.pridatec.academycity.block;

import com.pridatec.academycity.item.ModItems;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** 铸币机菜单：槽位 0 原材料（铁锭/铁粒）、槽位 1 产出；玩家背包 27 + 快捷栏 9。 */
public class MintMachineScreenHandler extends class_1703 {

    /** 按钮 ID：铸造一次。 */
    public static final int BTN_MINT = 0;
    /**
     * This is the same inventory object as the block entity's on the server, so minting here
     * mutates the machine directly.
     */
    private final class_1277 inventory;

    public MintMachineScreenHandler(int syncId, class_1661 playerInventory, class_1277 inventory) {
        super(ModBlocks.MINT_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        // Requires the inventory to have at least two slots before the fixed slot indices 0 and 1
        // are used.
        method_17359(inventory, 2);
        inventory.method_5435(playerInventory.field_7546);

        // 槽位 0：原材料槽，只接收铁锭/铁粒
        this.method_7621(new class_1735(inventory, 0, 56, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8620) || stack.method_31574(class_1802.field_8675);
            }
        });
        // 槽位 1：硬币产出槽
        this.method_7621(new class_1735(inventory, 1, 116, 35));

        // Main-inventory slots start at player index 9; for row 1 and column 3 the index is
        // 3+9+9=21, drawn at x=8+54=62 and y=84+18=102.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** 按钮点击 → 服务端铸币。 */
    @Override
    public boolean method_7604(class_1657 player, int id) {
        // The button is reported as handled on both sides, but only the server-side call mints, so
        // coins are not created twice.
        if (id == BTN_MINT) {
            if (!player.method_37908().field_9236) mintLogic();
            return true;
        }
        return false;
    }

    /**
     * 铸造逻辑：消耗输入槽 1 个原材料，铸成硬币累加到产出槽。
     * 独立于 Menu，可直传 inventory。
     * @return 是否铸造成功
     */
    public static boolean mintLogic(class_1277 inventory) {
        class_1799 input = inventory.method_5438(0);
        class_1799 output = inventory.method_5438(1);
        if (input.method_7960()) return false;
        int coinsPer = input.method_31574(class_1802.field_8620) ? 9 : input.method_31574(class_1802.field_8675) ? 1 : 0;
        if (coinsPer == 0) return false;
        if (!output.method_7960() && !output.method_31574(ModItems.COIN)) return false;
        if (output.method_7947() + coinsPer > 64) return false;
        if (output.method_7960()) inventory.method_5447(1, new class_1799(ModItems.COIN, coinsPer));
        else output.method_7933(coinsPer);
        input.method_7934(1);
        inventory.method_5431();
        return true;
    }

    /** Menu 内部铸造：操作本对象 inventory。 */
    private boolean mintLogic() {
        return mintLogic(inventory);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Shift-click slot 1（硬币产出槽）= 一键全铸（循环铸造直到无法继续）
        if (index == 1) {
            // The loop ends because each success consumes one input, and minting fails once input
            // runs out or the next batch would pass 64.
            if (!player.method_37908().field_9236) while (mintLogic()) { }
            return class_1799.field_8037;
        }
        class_1799 result = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            result = stack.method_7972();
            if (index == 0) {
                // Stacks leaving the input go to menu slots 2–37 (player inventory), filled from
                // the end because of the reverse flag.
                if (!this.method_7616(stack, 2, 38, true)) return class_1799.field_8037;
            } else if (stack.method_31574(class_1802.field_8620) || stack.method_31574(class_1802.field_8675)) {
                // Mintable items from the player inventory go only into the input slot, range 0 up
                // to but not including 1.
                if (!this.method_7616(stack, 0, 1, false)) return class_1799.field_8037;
            } else if (stack.method_31574(ModItems.COIN)) {
                if (!this.method_7616(stack, 1, 2, false)) return class_1799.field_8037;
            } else return class_1799.field_8037;

            // A fully moved stack leaves its slot set to empty; a partial move only notifies the
            // slot of the change.
            if (stack.method_7960()) slot.method_48931(class_1799.field_8037);
            else slot.method_7668();
        }
        return result;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }
}
