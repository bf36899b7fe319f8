/*
 * Wires up the mod's client side. At start-up it registers key bindings, music, the mint machine
 * screen, HUD and beam rendering, a per-tick key handler and two packet receivers. Each tick,
 * onTick reads ClientAbilityState and turns key presses into ModNetworking packets, using
 * crosshairEntity to pick targets. The S2C_SYNC receiver fills that same shared state, and the
 * S2C_FX receiver passes effect codes to EffectHandler. On disconnect, resetForWorld lets the
 * one-time selection screen and intro show again in the next world.
 */
package com.pridatec.academycity.client;

import com.pridatec.academycity.ability.AbilityLevels;
import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.block.ModBlocks;
import com.pridatec.academycity.client.hud.AbilityHud;
import com.pridatec.academycity.client.music.MusicManager;
import com.pridatec.academycity.client.render.RailgunRenderer;
import com.pridatec.academycity.client.screen.AbilitySelectScreen;
import com.pridatec.academycity.client.screen.MintMachineScreen;
import com.pridatec.academycity.client.screen.SettingsScreen;
import com.pridatec.academycity.network.ModNetworking;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1541;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_746;

public class AcademyCityClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModKeyBinds.register();
        MusicManager.init();
        ScreenRegistry.register(ModBlocks.MINT_SCREEN_HANDLER, MintMachineScreen::new);
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        HudRenderCallback.EVENT.register(AbilityHud::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(RailgunRenderer::render);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientAbilityState.INSTANCE.resetForWorld());
        registerReceivers();
    }

    /**
     * Each key is checked on its own, so more than one packet can go out in a single tick; nothing
     * is checked while there is no player.
     */
    private void onTick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null) return;
        ClientAbilityState state = ClientAbilityState.INSTANCE;

        // 技能1：按当前能力发送目标实体或瞄准位置
        if (ModKeyBinds.SKILL1.method_1436()) {
            AbilityType cur = state.current();
            // Electromaster sends the id of the crosshair target within
            // AbilityLevels.CLIENT_RAYCAST_RANGE, or -1 when none is found; the three coordinates
            // are sent as zeros.
            if (cur == AbilityType.ELECTROMASTER) {
                class_1297 target = crosshairEntity(client, AbilityLevels.CLIENT_RAYCAST_RANGE, 1.0);
                ModNetworking.sendSkill1(target == null ? -1 : target.method_5628(), 0, 0, 0);
            } else if (cur == AbilityType.TELEPORTER) {
                // 瞄准实体→锁定传送；未瞄实体→瞬移到准星位置
                class_1297 target = crosshairEntity(client, 32.0, 1.0);
                if (target != null) {
                    ModNetworking.sendSkill1(target.method_5628(), 0, 0, 0);
                } else {
                    // This is the same aim point the blink key builds below: the method_5836 point
                    // plus the look vector scaled by state.blinkDistance, e.g. 8 units ahead when
                    // blinkDistance is 8.
                    class_243 from = player.method_5836(1.0F);
                    class_243 look = player.method_5828(1.0F);
                    class_243 aim = from.method_1019(look.method_1021(state.blinkDistance));
                    ModNetworking.sendSkill1(-1, aim.field_1352, aim.field_1351, aim.field_1350);
                }
            }
        }
        // Skill 2 is only sent for Electromaster, and always with -1.
        if (ModKeyBinds.SKILL2.method_1436()) {
            AbilityType cur = state.current();
            if (cur == AbilityType.ELECTROMASTER) {
                ModNetworking.sendSkill2(-1);
            }
        }
        // Blink is checked here against both the current ability and the Teleporter level, so
        // below AbilityLevels.BLINK_UNLOCK_LEVEL the key sends nothing.
        if (ModKeyBinds.BLINK.method_1436() && state.current() == AbilityType.TELEPORTER && state.levelOf(AbilityType.TELEPORTER) >= AbilityLevels.BLINK_UNLOCK_LEVEL) {
            class_243 from = player.method_5836(1.0F);
            class_243 look = player.method_5828(1.0F);
            class_243 target = from.method_1019(look.method_1021(state.blinkDistance));
            ModNetworking.sendBlink(target.field_1352, target.field_1351, target.field_1350);
        }
        if (ModKeyBinds.MUSIC.method_1436()) {
            MusicManager.toggle();
        }
        if (ModKeyBinds.MENU.method_1436()) {
            client.method_1507(new SettingsScreen());
        }
        // The switch is sent only when ownedMask has at least one bit set and client.field_1755 is
        // null; -1 is the only argument sent from here.
        if (ModKeyBinds.WHEEL.method_1436() && Integer.bitCount(state.ownedMask) > 0
                && client.field_1755 == null && player != null) {
            ModNetworking.sendWheelSwitch(-1);
        }
    }

    private void registerReceivers() {
        // Values are read in a fixed order: the owned mask as an int, then the current index, the
        // remaining level-ups and one level per AbilityType value. The server must write the same
        // order and the same enum length, or every later value shifts.
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.S2C_SYNC, (client, handler, buf, response) -> {
            ClientAbilityState state = ClientAbilityState.INSTANCE;
            state.ownedMask = buf.readInt();
            state.currentIndex = buf.method_10816();
            state.levelUpRemaining = buf.method_10816();
            AbilityType[] values = AbilityType.values();
            for (int i = 0; i < values.length; i++) {
                state.level[i] = buf.method_10816();
            }
            // With no ability owned, the selection screen and the intro are each shown once per
            // world. The flags stop repeats on later syncs, and resetForWorld clears them. The
            // screen and chat work are queued with client.execute rather than run inside the
            // receiver.
            if (state.ownedMask == 0 && !state.selectionShown) {
                state.selectionShown = true;
                client.execute(() -> client.method_1507(new AbilitySelectScreen()));
            }
            if (state.ownedMask == 0 && !state.introShown) {
                state.introShown = true;
                client.execute(() -> sendIntroMessage(client));
            }
        });
        // The payload is an effect code, a count n, then n doubles; the filled array is handed to
        // EffectHandler through client.execute.
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.S2C_FX, (client, handler, buf, response) -> {
            int fx = buf.method_10816();
            int n = buf.readInt();
            double[] args = new double[n];
            for (int i = 0; i < n; i++) {
                args[i] = buf.readDouble();
            }
            client.execute(() -> EffectHandler.handle(client, fx, args));
        });
    }

    /**
     * Returns without output if the player is gone by the time the queued task runs.
     */
    private void sendIntroMessage(class_310 client) {
        if (client.field_1724 == null) return;
        client.field_1724.method_7353(class_2561.method_43470("§6[学园都市·超能力 Academy City Superpowers]§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§a欢迎！Welcome! 你已觉醒超能力潜能（获得能力后经验等级达到5级解锁使用）。"), false);
        client.field_1724.method_7353(class_2561.method_43470("§e技能键1 (默认鼠标侧键5): 使用能力 | Skill 1 (default Mouse5): use ability§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§e技能键2(电磁炮)默认鼠标侧键4(mouse4) | Mouse4: railgun§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§eG 键: 空间移动瞬移 | G: Blink (Teleporter only)§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§eAlt+滚轮: 调整瞬移距离（空间移动）| Alt+Scroll: blink distance§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§eTab: 切换能力 | Tab: switch ability§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§e;: 播放/停止音乐 | Music on/off§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§e': 设置菜单（改键位）| Settings (rebind keys)§r"), false);
        client.field_1724.method_7353(class_2561.method_43470("§7by deepseek+Example Studio§r"), false);
    }

    public static class_1297 crosshairEntity(class_310 client, double range) {
        return crosshairEntity(client, range, 1.0);
    }

    /**
     * Finds the entity in two stages. First comes an exact ray hit against expanded boxes, with
     * the distance limited to range squared; if that misses, a fallback accepts near misses. Only
     * entities that are not the camera, fail method_7325 and pass isLockable count. Returns null
     * when there is no camera entity or no candidate.
     */
    public static class_1297 crosshairEntity(class_310 client, double range, double tolerance) {
        class_1297 camera = client.method_1560();
        if (camera == null) return null;
        class_243 from = camera.method_5836(1.0F);
        class_243 look = camera.method_5828(1.0F);
        class_243 to = from.method_1019(look.method_1021(range));
        // 基于视线射线做实体命中检测
        class_3966 hit = class_1675.method_18075(
                camera, from, to,
                camera.method_5829().method_18804(look.method_1021(range)).method_1014(tolerance),
                e -> e != camera && !e.method_7325() && isLockable(e),
                range * range);
        if (hit != null) return hit.method_17782();
        // 射线未命中实体→在视锥容差内回退到最近实体（点到线段距离）
        class_238 scan = new class_238(from, to).method_1014(tolerance);
        List<class_1297> candidates = client.field_1687.method_8333(camera, scan,
                e -> e != camera && !e.method_7325() && isLockable(e));
        class_1297 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_1297 e : candidates) {
            double dist = distPointToSegment(e.method_5829().method_1005(), from, to);
            if (dist <= tolerance && from.method_1022(e.method_19538()) < best) {
                best = from.method_1022(e.method_19538());
                nearest = e;
            }
        }
        return nearest;
    }

    /** 可锁定目标：活体生物、点燃的 TNT、末影水晶 */
    private static boolean isLockable(class_1297 e) {
        return e instanceof class_1309
                || e instanceof class_1541
                || e instanceof class_1511;
    }

    /**
     * Projects p onto a–b, clamps t to 0..1 and measures to that point. With a=(0,0,0), b=(10,0,0)
     * and p=(5,3,0), t is 0.5 and the result is 3. For p=(-2,1,0), t clamps to 0 and the result is
     * about 2.24. A segment of near-zero length falls back to the distance to a.
     */
    private static double distPointToSegment(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double len = ab.method_1027();
        if (len < 1.0E-8) return p.method_1022(a);
        double t = Math.max(0.0, Math.min(1.0, p.method_1020(a).method_1026(ab) / len));
        return p.method_1022(a.method_1019(ab.method_1021(t)));
    }
}
