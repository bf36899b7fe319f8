/*
 * Draws the client's ability status as text in the top-left corner, reading the shared
 * ClientAbilityState.INSTANCE on each call; render is the only entry point and returns early when
 * nothing should be shown. Lines stack downward 10 pixels apart from (4,4), and each optional line
 * takes space only when its condition holds.
 */
package com.pridatec.academycity.client.hud;

import com.pridatec.academycity.ability.AbilityLevels;
import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.client.ClientAbilityState;
import com.pridatec.academycity.util.ModUtil;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * HUD：显示当前能力名字 + 能力等级，以及空间移动能力的瞬移距离设置。
 * 位于屏幕左上角。
 */
public final class AbilityHud {

    private AbilityHud() {}

    public static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn without a player, while the options flag field_1842 is set, or while
        // field_1755 is non-null.
        if (client.field_1724 == null || client.field_1690.field_1842 || client.field_1755 != null) return;
        ClientAbilityState state = ClientAbilityState.INSTANCE;
        AbilityType cur = state.current();

        int x = 4;
        int y = 4;
        // With no current ability a single grey line replaces everything else, so none of the
        // later lines can appear.
        if (cur == null) {
            context.method_27535(client.field_1772,
                    class_2561.method_43470("§7" + (ModUtil.isChineseClient() ? "未拥有能力" : "No ability")),
                    x, y, 0xFFFFFF);
            return;
        }
        boolean chinese = ModUtil.isChineseClient();
        int level = state.levelOf(cur);
        String name = chinese ? cur.zhName : cur.enName;
        // A level of zero or less renders as Lv?, so an ability still shows its name when its
        // level is unknown.
        String levelText = level <= 0 ? "Lv?" : ("Lv" + level);
        context.method_27535(client.field_1772,
                class_2561.method_43470("§6[" + name + "] §f" + levelText), x, y, 0xFFFFFF);
        y += 10;

        // 空间移动能力 Lv4 以上额外显示瞬移距离设置
        if (cur == AbilityType.TELEPORTER && level >= AbilityLevels.BLINK_UNLOCK_LEVEL) {
            context.method_27535(client.field_1772,
                    class_2561.method_43470("§7" + (chinese ? "Alt+滚轮: 瞬移距离 " : "Alt+Scroll: dist ")
                            + (int) state.blinkDistance + "m"), x, y, 0xFFFFFF);
            y += 10;
        }
        // The switch hint appears only when ownedMask has at least two set bits, e.g. 0b101 gives
        // bitCount 2.
        if (Integer.bitCount(state.ownedMask) > 1) {
            context.method_27535(client.field_1772,
                    class_2561.method_43470("§7" + (chinese ? "Tab: 切换能力" : "Tab: switch ability")),
                    x, y, 0xFFFFFF);
            y += 10;
        }
        // levelupper：临时 Lv4 倒计时
        if (state.levelUpRemaining > 0) {
            // The remaining count is shown as minutes and zero-padded seconds, e.g. 125 gives
            // 2:05.
            int m = state.levelUpRemaining / 60;
            int s = state.levelUpRemaining % 60;
            context.method_27535(client.field_1772,
                    class_2561.method_43470("§d" + (chinese ? "levelupper临时Lv4 " : "Temp Lv4 ") + m + ":" + String.format("%02d", s)),
                    x, y, 0xFFFFFF);
        }
    }
}
