/*
 * Holds the mint machine's two-slot inventory, with raw material in slot 0 and coins in slot 1,
 * and persists it as a slot-indexed "Items" list. createMenu hands this same inventory object to a
 * MintMachineScreenHandler, so edits made through the menu land here. mint converts one input item
 * into coins in place and marks the block entity dirty so the result is saved.
 */
package com.pridatec.academycity.block;

import com.pridatec.academycity.item.ModItems;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;

/** 铸币机内部 inventory（2 槽：原材料 + 币产出）。 */
public class MintMachineBlockEntity extends class_2586 implements class_3908 {

    /**
     * Slot 0 holds raw material and slot 1 holds minted coins; the menu expects exactly this size
     * of 2. A change marks the block entity dirty, so it is saved.
     */
    private final class_1277 inventory = new class_1277(2) {
        // Overriding the inventory's change hook chains it to the block entity's own hook; without
        // the forward, edits would not flag the block entity for saving.
        @Override
        public void method_5431() {
            super.method_5431();
            MintMachineBlockEntity.this.method_5431();
        }
    };

    public MintMachineBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.MINT_BLOCK_ENTITY, pos, state);
    }

    public class_1277 getInventory() { return inventory; }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new MintMachineScreenHandler(syncId, playerInventory, inventory);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.academycity.mint_machine");
    }

    /** 保存 inventory 到 NBT Items 列表。 */
    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_2499 list = new class_2499();
        // Only non-empty stacks are written, each tagged with its slot index as a byte, so an
        // empty machine saves an empty list.
        for (int i = 0; i < inventory.method_5439(); ++i) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10567("Slot", (byte) i);
                stack.method_7953(entry);
                list.add(entry);
            }
        }
        nbt.method_10566("Items", list);
    }

    /** 从 NBT 读回 inventory。 */
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Clearing first matters because slots missing from the list must end up empty rather than
        // keep stale stacks.
        inventory.method_5448();
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); ++i) {
            class_2487 entry = list.method_10602(i);
            // Masking the stored byte with 255 reads it unsigned (0..255); the bounds check then
            // drops any entry whose slot is not 0 or 1.
            int slot = entry.method_10571("Slot") & 255;
            if (slot >= 0 && slot < inventory.method_5439()) {
                inventory.method_5447(slot, class_1799.method_7915(entry));
            }
        }
    }

    /** 铸造一次：1 铁锭→9 币 / 1 铁粒→1 币，累加到产出槽（上限 64）。 */
    public void mint(class_1937 world) {
        class_1799 input = inventory.method_5438(0);
        class_1799 output = inventory.method_5438(1);
        if (input.method_7960()) return;
        // Selects the coin yield from the input item: 9 for the first accepted item, 1 for the
        // second, and 0 (no minting) for anything else.
        int coinsPer = input.method_31574(class_1802.field_8620) ? 9 : input.method_31574(class_1802.field_8675) ? 1 : 0;
        if (coinsPer == 0) return;
        // Refuses when the output slot holds anything other than coins, so foreign items are never
        // overwritten.
        if (!output.method_7960() && !output.method_31574(ModItems.COIN)) return;
        // The 64 cap is checked before consuming input: with 55 coins and a yield of 9 it reaches
        // exactly 64 and succeeds, while with 60 coins it would reach 69 and is refused.
        if (output.method_7947() + coinsPer > 64) return;
        if (output.method_7960()) inventory.method_5447(1, new class_1799(ModItems.COIN, coinsPer));
        else output.method_7933(coinsPer);
        input.method_7934(1);
        method_5431();
    }
}
