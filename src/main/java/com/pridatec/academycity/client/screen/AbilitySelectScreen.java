/*
 * Builds the first-ability picker, with one wide button per AbilityType value stacked in a centred
 * column. A click sends that value's position through ModNetworking and then closes the screen.
 * The render pass draws a title and a hint line above the column before the superclass draws the
 * buttons.
 */
package com.pridatec.academycity.client.screen;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.network.ModNetworking;
import com.pridatec.academycity.util.ModUtil;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * 初始能力选择界面：每种能力一个按钮，点击后发送选择并关闭界面。
 */
public class AbilitySelectScreen extends class_437 {
    public AbilitySelectScreen() {
        super(class_2561.method_43471("screen.academycity.ability_select"));
    }

    @Override
    protected void method_25426() {
        boolean zh = ModUtil.isChineseClient();
        int w = 240;
        int x = this.field_22789 / 2 - w / 2;
        // The column starts 70 above the vertical centre, just below the two text lines that the
        // render pass draws 92 and 76 above the centre.
        int y = this.field_22790 / 2 - 70;
        int i = 0;
        for (AbilityType t : AbilityType.values()) {
            // This switch expression has no default, so it must cover every AbilityType constant.
            // Adding a constant without adding a case here will not compile.
            String desc = switch (t) {
                case ELECTROMASTER -> zh ? "电击 + 电磁炮（Lv4 解锁）" : "Electric shock + Railgun (Lv4)";
                case TELEPORTER    -> zh ? "铁粒传送 + 瞬移（Lv4 解锁）" : "Teleport shard + Blink (Lv4)";
            };
            // Copying the counter into an effectively final local gives each lambda its own index.
            // That index equals the value's position in values(), and each button sits idx*42
            // below y, so the second button is at y+42, leaving 6 pixels between 36-high buttons.
            int idx = i++;
            class_2561 label = class_2561.method_43470("§6" + (zh ? t.zhName : t.enName) + "  §7" + desc);
            this.method_37063(
                    class_4185.method_46430(label, b -> {
                        ModNetworking.sendSelectAbility(idx);
                        this.method_25419();
                    }).method_46434(x, y + idx * 42, w, 36).method_46431());
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float pt) {
        this.method_25420(g);
        boolean zh = ModUtil.isChineseClient();

        g.method_27534(this.field_22793,
                class_2561.method_43470("§e" + (zh ? "选择你的初始能力" : "Choose your initial ability")),
                this.field_22789 / 2, this.field_22790 / 2 - 92, 0xFFFFFF);
        g.method_27534(this.field_22793,
                class_2561.method_43470("§7" + (zh
                        ? "（经验等级达到 5 级后解锁使用，之后可在宝箱中找到学习书获得更多能力）"
                        : "(Unlocked at XP level 5. Find Esper Books in chests for more abilities)")),
                this.field_22789 / 2, this.field_22790 / 2 - 76, 0xFFFFFF);
        // Called last so the buttons are drawn over the background and the text.
        super.method_25394(g, mouseX, mouseY, pt);
    }
}
