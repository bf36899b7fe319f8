/*
 * When world.field_9236 is false and the user is a class_3222, picks one AbilityType the player
 * does not yet have at random, grants it through AbilityManager, refreshes the player through the
 * server's method_14577, pushes the new data with ModNetworking.syncTo and consumes one item. If
 * every type is already owned, it only shows a message and returns the stack unconsumed via
 * method_22431.
 */
package com.pridatec.academycity.item;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.network.ModNetworking;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * 念动力书：使用后随机获得一个尚未拥有的能力。
 */
public class EsperBookItem extends class_1792 {

    public EsperBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.field_9236 && user instanceof class_3222 sp) {
            // Keeps only the types, in enum order, for which hasAbility reports false.
            List<AbilityType> missing = Arrays.stream(AbilityType.values())
                    .filter(t -> !AbilityManager.hasAbility(sp, t))
                    .toList();
            if (missing.isEmpty()) {
                sp.method_7353(class_2561.method_43471("message.academycity.book_all_owned"), true);
                return class_1271.method_22431(stack);
            }
            // The isEmpty return above guarantees the size is at least 1 here; with three missing
            // types the random index is 0, 1 or 2 into this filtered list.
            AbilityType gained = missing.get(world.field_9229.method_43048(missing.size()));
            AbilityManager.grantAbility(sp, gained);
            sp.method_5682().method_3760().method_14577(sp);
            // Runs after grantAbility, so the sync buffer built from AbilityManager already
            // includes the newly granted ability.
            ModNetworking.syncTo(sp);
            stack.method_7934(1);
            sp.method_7353(class_2561.method_43469("message.academycity.ability_unlocked", gained.displayName()), false);
        }
        return class_1271.method_22427(stack);
    }
}
