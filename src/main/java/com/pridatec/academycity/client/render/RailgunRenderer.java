/*
 * Keeps a client-side list of short-lived coloured beams and draws them in the world on each
 * render call. Callers add beams through addBeam; type 2 becomes a jittered chain of seven
 * blue-violet straight segments, any other type one orange beam. Each beam stores an expiry 16
 * world ticks after it was added, and render removes expired beams while drawing the rest twice, a
 * thin core and a wider translucent glow, as flat quads placed relative to the camera.
 */
package com.pridatec.academycity.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * 超电磁炮束 / 狮子炮闪电束 世界渲染器。
 *
 * <p>矩阵以相机为原点，所以用「(世界点 - 相机位置)」作为局部坐标。
 */
@Environment(EnvType.CLIENT)
public final class RailgunRenderer {

    private RailgunRenderer() {}

    private static final List<Beam> BEAMS = new ArrayList<>();

    /**
     * 按 type 决定渲染样式：
     * <ul>
     *   <li>type 2 = 狮子炮 → 多段折线蓝紫色闪电</li>
     *   <li>其他 = 超电磁炮 → 橙色束</li>
     * </ul>
     */
    public static void addBeam(class_243 from, class_243 to, int type) {
        if (type == 2) {
            addLightning(from, to);
        } else {
            addBeam(from, to, 1f, 0.65f, 0.1f);
        }
    }

    /** 从起点到终点生成一条随机折线的蓝紫色闪电，约持续 16 tick */
    private static void addLightning(class_243 from, class_243 to) {
        Random rnd = new Random();
        // 沿主方向的正交基（用于抖动）
        class_243 norm = to.method_1020(from).method_1029();
        // Picks a helper axis that is not nearly parallel to the beam so the cross product cannot
        // collapse to zero; right and up2 then form a unit pair perpendicular to the beam.
        class_243 up = Math.abs(norm.field_1351) > 0.9 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 right = norm.method_1036(up).method_1029();
        class_243 up2 = right.method_1036(norm).method_1029();
        double len = from.method_1022(to);
        int n = 7; // 折线段数
        class_243 prev = from;
        for (int i = 1; i <= n; i++) {
            // base is the i-th evenly spaced point on the straight line, e.g. a 14-block beam
            // gives points every 2 blocks.
            class_243 base = from.method_1019(norm.method_1021(len * i / n));
            class_243 p;
            if (i == n) {
                p = to; // 终点精确落点
            } else {
                // Each inner point shifts by up to off along both perpendicular axes, with off
                // between 1.0 and 2.6 blocks whatever the beam length.
                double off = 1.0 + rnd.nextDouble() * 1.6; // 抖动幅度
                p = base.method_1019(right.method_1021((rnd.nextDouble() * 2 - 1) * off))
                        .method_1019(up2.method_1021((rnd.nextDouble() * 2 - 1) * off));
            }
            // 蓝紫色闪电段
            addBeam(prev, p, 0.35f, 0.65f, 1.0f);
            // Starting each segment at the previous end keeps the chain connected; only the last
            // point is pinned exactly to the target.
            prev = p;
        }
    }

    /** 添加一条世界空间直线束，约持续 16 tick */
    public static void addBeam(class_243 from, class_243 to, float r, float g, float b) {
        // World time is used when a world exists, otherwise 0, so expiry is tick+16.
        long tick = class_310.method_1551().field_1687 == null ? 0L
                : class_310.method_1551().field_1687.method_8510();
        Beam beam = new Beam(from, to, r, g, b);
        beam.expireTick = tick + 16; // 短暂显示
        BEAMS.add(beam);
    }

    /** 每帧调用，矩阵以相机为原点 */
    public static void render(WorldRenderContext context) {
        if (BEAMS.isEmpty()) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || context.matrixStack() == null) return;
        long now = client.field_1687.method_8510();

        class_243 camera = context.camera().method_19326();
        Iterator<Beam> it = BEAMS.iterator();
        while (it.hasNext()) {
            Beam beam = it.next();
            // A beam is drawn while now ≤ expireTick, e.g. added at tick 100 it draws through tick
            // 116 and is removed at 117.
            if (now > beam.expireTick) {
                it.remove();
                continue;
            }
            // 细的主束 + 更亮、更宽的半透明辉光
            drawBeam(context.matrixStack(), beam.from.method_1020(camera), beam.to.method_1020(camera),
                    beam.r, beam.g, beam.b, 0.9f, 0.12f);
            // The glow lifts each channel by 0.2 capped at 1, e.g. orange (1, 0.65, 0.1) becomes
            // (1, 0.85, 0.3), with alpha halved and half-width raised from 0.12 to 0.28.
            drawBeam(context.matrixStack(), beam.from.method_1020(camera), beam.to.method_1020(camera),
                    Math.min(1f, beam.r + 0.2f), Math.min(1f, beam.g + 0.2f), Math.min(1f, beam.b + 0.2f),
                    0.45f, 0.28f);
        }
    }

    /**
     * 绘制一条粗束：沿垂直于束方向展开成一个带宽度的四边形。
     * 局部坐标系的原点即相机位置，所以直接传「(世界点 - 相机位置)」。
     *
     * @param width 半宽度（局部坐标单位，1 ≈ 1 格）
     */
    private static void drawBeam(class_4587 matrices, class_243 start, class_243 end,
                                 float r, float g, float b, float a, float width) {
        class_243 dir = end.method_1020(start);
        double len = dir.method_1033();
        // Beams shorter than 0.0001 are skipped, which avoids dividing by a near-zero length.
        if (len < 0.0001) return;
        class_243 norm = dir.method_1021(1.0 / len);
        // 垂直于 dir 的基（保证 right 与 dir 正交）
        class_243 up = Math.abs(norm.field_1351) > 0.9 ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        // The quad widens only along right, so it is a flat ribbon whose apparent width changes
        // with viewing angle.
        class_243 right = norm.method_1036(up).method_1029();

        // 端点 ± right*width 组成的四边形
        class_243 p1 = start.method_1019(right.method_1021(width));
        class_243 p2 = start.method_1020(right.method_1021(width));
        class_243 p3 = end.method_1020(right.method_1021(width));
        class_243 p4 = end.method_1019(right.method_1021(width));

        // Blending is enabled for the translucent alpha and disabled again after the draw, so
        // later rendering starts with blending off.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34540);
        Matrix4f mat = matrices.method_23760().method_23761();
        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_1349();
        // Corners go around the quad's edge as start+right, start−right, end−right, end+right, so
        // each consecutive pair is adjacent.
        buf.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        buf.method_22918(mat, (float) p1.field_1352, (float) p1.field_1351, (float) p1.field_1350).method_22915(r, g, b, a).method_1344();
        buf.method_22918(mat, (float) p2.field_1352, (float) p2.field_1351, (float) p2.field_1350).method_22915(r, g, b, a).method_1344();
        buf.method_22918(mat, (float) p3.field_1352, (float) p3.field_1351, (float) p3.field_1350).method_22915(r, g, b, a).method_1344();
        buf.method_22918(mat, (float) p4.field_1352, (float) p4.field_1351, (float) p4.field_1350).method_22915(r, g, b, a).method_1344();
        // Each call issues its own draw, so every beam costs two draws per frame, core and glow.
        class_286.method_43433(buf.method_1326());
        RenderSystem.disableBlend();
    }

    /**
     * Endpoints and colour are final; only expireTick is set after construction, by addBeam.
     */
    public static final class Beam {
        public final class_243 from;
        public final class_243 to;
        public final float r;
        public final float g;
        public final float b;
        public long expireTick;

        public Beam(class_243 from, class_243 to, float r, float g, float b) {
            this.from = from;
            this.to = to;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }
}
