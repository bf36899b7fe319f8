/*
 * A scrollable settings list. Init lays out one rebinding button per Feature, then a -/+ pair per
 * ability when the client player passes the flag check, then a close button, recording each
 * button's unscrolled y so applyScroll can shift them all by scrollY. Clicking a rebinding button
 * sets waiting, and the next key or mouse press is stored through ModKeyBinds.setKey. Ability
 * labels are drawn by hand each frame from abilityRows with the same scroll offset. Levels are
 * read from ClientAbilityState, and changes go out through ModNetworking.sendDebugSet.
 */
package com.pridatec.academycity.client.screen;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.client.ClientAbilityState;
import com.pridatec.academycity.client.ModKeyBinds;
import com.pridatec.academycity.client.ModKeyBinds.Feature;
import com.pridatec.academycity.network.ModNetworking;
import com.pridatec.academycity.util.ModUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * 设置界面，带滚动列表。
 *  - 键位：可单独修改每个按键、查看当前绑定
 *  - 能力等级：仅创造模式下可调
 */
public class SettingsScreen extends class_437 {

    /**
     * Lets the input handlers relabel the button being rebound. Each init puts a fresh button
     * under the same Feature key, so the entry always refers to the current button.
     */
    private final Map<Feature, class_4185> buttons = new HashMap<>();
    /**
     * The Feature awaiting a new key, or null. While it is set, key and mouse presses are captured
     * here instead of being passed to the superclass.
     */
    private Feature waiting = null;
    private final List<class_4185> scrollables = new ArrayList<>();
    /**
     * Layout y of each scrolled button. applyScroll subtracts scrollY from this fixed base, so
     * repeated scrolls don't accumulate offsets.
     */
    private final Map<class_4185, Integer> baseY = new HashMap<>();
    /**
     * Lets the render pass draw each level label beside its -/+ pair at the same scrolled height.
     */
    private final List<int[]> abilityRows = new ArrayList<>(); // {内容Y, ability index}
    private int scrollY = 0;
    /**
     * Layout y of the close button's bottom edge, which sets the scroll limit.
     */
    private int contentBottom = 0;

    public SettingsScreen() {
        super(class_2561.method_43471("screen.academycity.settings"));
    }

    @Override
    protected void method_25426() {
        boolean zh = ModUtil.isChineseClient();
        int x = this.field_22789 / 2 - 130;
        // Clearing here keeps a repeated init from adding old buttons to the scroll lists a second
        // time, and scrolling restarts at the top.
        scrollables.clear(); baseY.clear(); abilityRows.clear(); scrollY = 0;

        int y = 14;
        for (Feature f : Feature.values()) {
            // Starts with an empty label, which updateButtonText fills in just below.
            class_4185 btn = class_4185.method_46430(class_2561.method_43470(""), b -> {
                waiting = f;
                b.method_25355(class_2561.method_43470("§e" + (zh ? "请按下新键..." : "Press new key...")));
            }).method_46434(x, y, 260, 20).method_46431();
            updateButtonText(btn, f);
            addScrollable(btn);
            buttons.put(f, btn);
            // Rows are 21 apart for 20-high buttons. With the six features named in
            // updateButtonText, y goes from 14 to 140.
            y += 21;
        }

        // 能力等级 -/+：仅创造模式下显示
        if (this.field_22787 != null && this.field_22787.field_1724 != null
                && this.field_22787.field_1724.method_31549().field_7477) {
            y += 5;
            for (AbilityType ability : AbilityType.values()) {
                class_4185 minus = class_4185.method_46430(class_2561.method_43470("-"), b -> {
                    int cur = ClientAbilityState.INSTANCE.levelOf(ability);
                    // Both buttons read the current level at click time and send the ability's
                    // ordinal with the new value. Minus stops at 0 and plus stops at 5.
                    ModNetworking.sendDebugSet(ability.ordinal(), Math.max(0, cur - 1));
                }).method_46434(x, y, 20, 20).method_46431();
                class_4185 plus = class_4185.method_46430(class_2561.method_43470("+"), b -> {
                    int cur = ClientAbilityState.INSTANCE.levelOf(ability);
                    ModNetworking.sendDebugSet(ability.ordinal(), Math.min(5, cur + 1));
                }).method_46434(x + 240, y, 20, 20).method_46431();
                addScrollable(minus); addScrollable(plus);
                abilityRows.add(new int[]{y, ability.ordinal()});
                y += 22;
            }
        }

        class_4185 close = class_4185.method_46430(
                class_2561.method_43470("§7" + (zh ? "关闭" : "Close")), b -> this.method_25419()
        ).method_46434(x, y + 8, 260, 20).method_46431();
        addScrollable(close);
        // With no ability rows, the close button sits at 148 and contentBottom is 168.
        contentBottom = y + 8 + 20;
        applyScroll();
    }

    private void addScrollable(class_4185 btn) {
        scrollables.add(btn);
        baseY.put(btn, btn.method_46427());
        this.method_37063(btn);
    }

    private void applyScroll() {
        // The view height is the screen height minus 26, and 12 pixels of margin are added below
        // the content. For example, with two ability rows contentBottom is 217, so on a 200-high
        // screen maxScroll is 229 - 174 = 55. On a 240-high screen it is 0 and nothing scrolls.
        int view = this.field_22790 - 26;
        int maxScroll = Math.max(0, contentBottom + 12 - view);
        scrollY = Math.max(0, Math.min(maxScroll, scrollY));
        for (class_4185 b : scrollables) {
            b.method_46419(baseY.get(b) - scrollY);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Each wheel unit moves 18 pixels, wheel up (a positive amount) toward the top. The cast
        // truncates, so 0.5 becomes 9. applyScroll clamps the result.
        scrollY -= (int) (amount * 18);
        applyScroll();
        return true;
    }

    private void updateButtonText(class_4185 btn, Feature feature) {
        boolean zh = ModUtil.isChineseClient();
        String name = switch (feature) {
            case SKILL1 -> zh ? "技能键 1（使用能力主技能）" : "Skill Key 1 (primary ability)";
            case SKILL2 -> zh ? "技能键 2（电磁炮）" : "Skill Key 2 (railgun)";
            case BLINK  -> zh ? "瞬移（空间移动）" : "Blink (Teleporter)";
            case WHEEL  -> zh ? "切换能力（Tab）" : "Switch ability (Tab)";
            case MUSIC  -> zh ? "音乐播放/停止" : "Music toggle";
            case MENU   -> zh ? "本设置菜单" : "This settings menu";
        };
        // Shows the text of the key currently bound to the feature, so the label reflects any
        // rebinding.
        String key = ModKeyBinds.binding(feature).method_16007().getString();
        btn.method_25355(class_2561.method_43470("§f" + name + "  §7[§e" + key + "§7]"));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While waiting, any key other than Escape becomes the new binding. Escape cancels the
        // rebind and restores the old label. Both paths consume the event.
        if (waiting != null) {
            Feature f = waiting;
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                waiting = null;
                updateButtonText(buttons.get(f), f);
                return true;
            }
            // Builds the key from both keyCode and scanCode before storing it, then refreshes the
            // label to show it.
            ModKeyBinds.setKey(f, class_3675.method_15985(keyCode, scanCode));
            updateButtonText(buttons.get(f), f);
            waiting = null;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The check runs before super, so the click that starts waiting reaches the button
        // normally. Only the next click is captured, even a left click on a button. A right click
        // cancels, and any other mouse button is stored as the binding.
        if (waiting != null) {
            Feature f = waiting;
            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                waiting = null;
                updateButtonText(buttons.get(f), f);
                return true;
            }
            ModKeyBinds.setKey(f, class_3675.class_307.field_1672.method_1447(button));
            updateButtonText(buttons.get(f), f);
            waiting = null;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        // Returns false, overriding the superclass default for this flag.
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        boolean zh = ModUtil.isChineseClient();
        context.method_27534(this.field_22793,
                class_2561.method_43470("§e" + (zh ? "设置 — 键位" : "Settings — Keybinds")),
                this.field_22789 / 2, 8, 0xFFFFFF);
        // The widgets are drawn after the title, and the ability labels are drawn after the
        // widgets so they stay on top.
        super.method_25394(context, mouseX, mouseY, delta);

        for (int[] row : abilityRows) {
            // Subtracting the same scrollY as applyScroll keeps each label level with its buttons.
            // The +6 below places the text inside the 20-high row, and the x of centre - 104 is 26
            // past the row's left edge, just right of the 20-wide minus button.
            int y = row[0] - scrollY;
            AbilityType ability = AbilityType.values()[row[1]];
            int lv = ClientAbilityState.INSTANCE.levelOf(ability);
            String name = zh ? ability.zhName : ability.enName;
            String label = "§f" + name + "  §7Lv§e" + lv + " §7(" + (zh ? "0=恢复正常" : "0=normal") + ")";
            context.method_27535(this.field_22793, class_2561.method_43470(label), this.field_22789 / 2 - 104, y + 6, 0xFFFFFF);
        }
        // Drawn at a fixed 12 above the bottom, outside the scrolled content.
        context.method_27534(this.field_22793,
                class_2561.method_43470("§7by deepseek+示例小组"), this.field_22789 / 2, this.field_22790 - 12, 0xFFFFFF);
    }
}
