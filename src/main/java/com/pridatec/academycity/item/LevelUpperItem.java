/*
 * A drinkable item: method_7836 starts the use and returns method_22428, and method_7881 makes the
 * use last 40 ticks. While the use runs, method_7852 spawns particles around the player. When the
 * use completes, method_7861 calls AbilityManager.activateLevelUp, shows a message, plays a sound,
 * bursts particles and consumes one item. All effects require world.field_9236 to be false and the
 * user to be a class_3222, so the other calls only return the stack.
 */
package com.pridatec.academycity.item;

import com.pridatec.academycity.data.AbilityManager;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * 强化剂药水：饮用后开启强化。
 */
public class LevelUpperItem extends class_1792 {

    public LevelUpperItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public int method_7881(class_1799 stack) {
        // Total use length in ticks; the remainingUseTicks % 5 check in method_7852 limits
        // particles to one burst per five of these ticks.
        return 40;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // The modulo throttles the two particle calls below so they fire on one tick in five
        // rather than on every tick of the use.
        if (!world.field_9236 && user instanceof class_3222 sp && remainingUseTicks % 5 == 0) {
            class_3218 serverWorld = sp.method_51469();
            serverWorld.method_14199(class_2398.field_11215, sp.method_23317(), sp.method_23318() + 1.0, sp.method_23321(), 14, 0.5, 0.6, 0.5, 0.4);
            serverWorld.method_14199(class_2398.field_11207, sp.method_23317(), sp.method_23318() + 0.4, sp.method_23321(), 4, 0.3, 0.4, 0.3, 0.04);
        }
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!world.field_9236 && user instanceof class_3222 sp) {
            AbilityManager.activateLevelUp(sp);
            sp.method_7353(class_2561.method_43471("message.academycity.levelupper_activated"), true);
            sp.method_51469().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                    class_3417.field_14709, class_3419.field_15248, 1.0f, 1.0f);
            sp.method_51469().method_14199(class_2398.field_11220, sp.method_23317(), sp.method_23318() + 1.2, sp.method_23321(),
                    45, 0.5, 0.8, 0.5, 0.4);
            // Consumed only on the server path; the same stack object is returned either way.
            stack.method_7934(1);
        }
        return stack;
    }
}
