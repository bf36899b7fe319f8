/*
 * Injects at the head of class_312's onMouseScroll. When no screen is open, the current ability in
 * ClientAbilityState is TELEPORTER and class_437.method_25443() holds, it turns the vertical
 * scroll into a change of state.blinkDistance and cancels normal handling. In every other case it
 * returns without cancelling.
 */
package com.pridatec.academycity.mixin;

import com.pridatec.academycity.ability.AbilityLevels;
import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.client.ClientAbilityState;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 客户端：选中长程瞬移并按住修饰键时，滚轮直接调整瞬移距离。
 * <p>
 * 其它情况下不拦截，滚轮仍正常切快捷栏。步长 1，同时按住另一修饰键时为 5；
 * 距离限制在 2 与当前阶位的最大瞬移距离之间。
 */
@Mixin(class_312.class)
public class MouseMixin {
    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void academycity_onScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        // 仅在没有打开任何 GUI（如背包/聊天）时生效
        if (client.field_1755 != null) {
            return;
        }

        ClientAbilityState state = ClientAbilityState.INSTANCE;
        AbilityType cur = state.current();
        if (cur == null) return;
        if (cur != AbilityType.TELEPORTER || !class_437.method_25443()) return;

        boolean fast = class_437.method_25441();
        double step = fast ? 5.0 : 1.0;
        int lv = AbilityLevels.clampLevel(state.levelOf(AbilityType.TELEPORTER));
        // clampLevel runs first because levels are 1-based here, so lv - 1 indexes BLINK_MAX_RANGE
        // from 0.
        int maxRange = AbilityLevels.BLINK_MAX_RANGE[lv - 1];
        // Example: a distance of 10 with vertical 1.0 and the fast step of 5 gives 15; this is
        // then clamped into [2, maxRange], so a maxRange of 12 yields 12.
        state.blinkDistance = Math.max(2.0, Math.min(maxRange, state.blinkDistance + vertical * step));
        ci.cancel();
    }
}
