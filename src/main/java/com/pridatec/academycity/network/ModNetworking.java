/*
 * Defines one client-to-server channel that carries six actions, each prefixed by an action code
 * written with method_10804, plus two server-to-client channels for ability sync and effects. Each
 * client send method writes the code and then its arguments in a fixed order, and registerServer
 * reads them back in the same order before handing a call to AbilityEffects onto the server thread
 * with server.execute. syncTo serializes AbilityManager state for one player, and sendFx writes an
 * effect code, a count and that many doubles.
 */
package com.pridatec.academycity.network;

import com.pridatec.academycity.ability.AbilityEffects;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.util.ModUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * 网络通道管理。
 */
public final class ModNetworking {

    // 客户端发送的能力动作报文 (C2S) 标识
    public static final class_2960 C2S_ACTION = ModUtil.id("action");
    // 服务端同步能力数据报文 (S2C) 标识
    public static final class_2960 S2C_SYNC = ModUtil.id("sync");
    // 服务端下发的特效报文 (S2C) 标识
    public static final class_2960 S2C_FX = ModUtil.id("fx");

    /**
     * These codes are the first field of every C2S_ACTION payload, so each sender and its case in
     * registerServer must agree on both the code and the field layout that follows.
     */
    public static final int ACTION_SKILL1 = 1;          // 技能 1
    public static final int ACTION_SKILL2 = 2;          // 技能 2
    public static final int ACTION_BLINK = 3;           // 瞬间移动
    public static final int ACTION_SELECT_ABILITY = 4;  // 选择能力
    public static final int ACTION_WHEEL_SWITCH = 5;    // 轮盘切换
    public static final int ACTION_DEBUG_SET = 6;       // 调试设置阶位

    /** 电击特效 */
    public static final int FX_ELECTRO_SHOCK = 1;
    /** 电磁炮特效 */
    public static final int FX_RAILGUN = 2;
    /** 瞬移特效 */
    public static final int FX_BLINK = 3;

    private ModNetworking() {
    }

    /**
     * 注册服务端接收客户端动作报文的处理逻辑。
     */
    public static void registerServer() {
        // Every field is read from buf into locals before server.execute, so the deferred
        // AbilityEffects calls use only captured values and never touch the buffer.
        ServerPlayNetworking.registerGlobalReceiver(C2S_ACTION, (server, player, handler, buf, response) -> {
            int action = buf.method_10816();
            switch (action) {
                case ACTION_SKILL1 -> {
                    int targetId = buf.method_10816();
                    double aimX = buf.readDouble();
                    double aimY = buf.readDouble();
                    double aimZ = buf.readDouble();
                    server.execute(() -> AbilityEffects.onSkill1(player, targetId, aimX, aimY, aimZ));
                }
                case ACTION_SKILL2 -> {
                    int targetId = buf.method_10816();
                    server.execute(() -> AbilityEffects.onSkill2(player, targetId));
                }
                case ACTION_BLINK -> {
                    double x = buf.readDouble();
                    double y = buf.readDouble();
                    double z = buf.readDouble();
                    server.execute(() -> AbilityEffects.onBlink(player, x, y, z));
                }
                case ACTION_SELECT_ABILITY -> {
                    int idx = buf.method_10816();
                    server.execute(() -> AbilityEffects.onSelectAbility(player, idx));
                }
                case ACTION_WHEEL_SWITCH -> {
                    int idx = buf.method_10816();
                    server.execute(() -> AbilityEffects.onWheelSwitch(player, idx));
                }
                case ACTION_DEBUG_SET -> {
                    int abilityIdx = buf.method_10816();
                    int level = buf.method_10816();
                    server.execute(() -> AbilityEffects.onDebugSet(player, abilityIdx, level));
                }
                // Unknown codes are ignored, and any bytes that follow them stay unread.
                default -> {
                }
            }
        });
    }

    // ===== 客户端发送接口 =====

    @Environment(EnvType.CLIENT)
    public static void sendSkill1(int targetId, double aimX, double aimY, double aimZ) {
        // Layout: action, targetId, then aimX, aimY and aimZ as doubles, matching the reads in the
        // ACTION_SKILL1 case.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ACTION_SKILL1);
        buf.method_10804(targetId);
        buf.writeDouble(aimX);
        buf.writeDouble(aimY);
        buf.writeDouble(aimZ);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    @Environment(EnvType.CLIENT)
    public static void sendSkill2(int targetId) {
        // Layout: action then targetId, with no aim vector, which matches the single read in the
        // ACTION_SKILL2 case.
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ACTION_SKILL2);
        buf.method_10804(targetId);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    @Environment(EnvType.CLIENT)
    public static void sendBlink(double x, double y, double z) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ACTION_BLINK);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    @Environment(EnvType.CLIENT)
    public static void sendSelectAbility(int index) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ACTION_SELECT_ABILITY);
        buf.method_10804(index);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    @Environment(EnvType.CLIENT)
    public static void sendWheelSwitch(int index) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ACTION_WHEEL_SWITCH);
        buf.method_10804(index);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    @Environment(EnvType.CLIENT)
    public static void sendDebugSet(int abilityIndex, int level) {
        class_2540 buf = PacketByteBufs.create();
        // Layout: action, abilityIndex, level; both are plain ints, so swapping these two writes
        // would silently swap the values on the server.
        buf.method_10804(ACTION_DEBUG_SET);
        buf.method_10804(abilityIndex);
        buf.method_10804(level);
        ClientPlayNetworking.send(C2S_ACTION, buf);
    }

    /**
     * 同步能力数据到指定玩家客户端。
     */
    public static void syncTo(class_3222 player) {
        // Sends nothing when the player's world has field_9236 set or field_13987 is still null.
        if (player.method_37908().field_9236 || player.field_13987 == null) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        // The payload format comes entirely from AbilityManager.writeSyncBuf, so the client reader
        // must follow that method's layout.
        AbilityManager.writeSyncBuf(buf, player);
        ServerPlayNetworking.send(player, S2C_SYNC, buf);
    }

    // ===== 服务端发送接口（特效同步） =====

    public static void sendFx(class_3222 player, int fxType, double[] args) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(fxType);
        // The length prefix lets the receiver read a variable number of doubles; for example, args
        // {x, y, z} become fxType, 3, then three doubles.
        buf.writeInt(args.length);
        for (double a : args) {
            buf.writeDouble(a);
        }
        ServerPlayNetworking.send(player, S2C_FX, buf);
    }
}
