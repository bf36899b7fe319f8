/*
 * Defines the mint machine block. Each placed block gets its own MintMachineBlockEntity. Using the
 * block has the server open the menu that this block entity provides to the player.
 */
package com.pridatec.academycity.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/** 铸币机方块：右键打开铸币界面。 */
public class MintMachineBlock extends class_2237 {

    public MintMachineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // A new block entity is made for each position; MintTest later reads the machine's
        // inventory straight from it.
        return new MintMachineBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** 服务端打开方块实体的菜单。 */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The menu opens only on the server side, and only if the block entity at pos supplies a
        // menu. On the client the method returns without acting.
        if (!world.field_9236 && world.method_8321(pos) instanceof class_3908 factory) {
            player.method_17355(factory);
        }
        // The result depends only on the side flag, not on whether a menu was actually opened.
        return class_1269.method_29236(world.field_9236);
    }
}
