// Stand-in host plumbing (Minecraft 1.20.1 rendering): what a frame drew, and the particles and sounds since the last shown one.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.class_2394;
import net.minecraft.class_3414;

public final class Frame {
    private Frame() {}

    public static List<String> current = new ArrayList<>();
    private static List<String> last = List.of();
    private static final Map<String, Integer> PARTICLES = new TreeMap<>(), SOUNDS = new TreeMap<>();
    private static final Map<String, Integer> QUADS = new TreeMap<>();

    public static synchronized void particle(class_2394 p, int count) { PARTICLES.merge(p.toString(), count, Integer::sum); }
    public static synchronized void sound(class_3414 s) { SOUNDS.merge(s.toString(), 1, Integer::sum); }
    /** A world quad, counted by its colour. */
    public static void quad(float[] vertex) {
        QUADS.merge(String.format(java.util.Locale.ROOT, "rgb %.2f %.2f %.2f", vertex[3], vertex[4], vertex[5]), 1, Integer::sum);
    }

    public static void begin() { current = new ArrayList<>(); QUADS.clear(); }
    public static void end() {
        List<String> lines = new ArrayList<>(current);
        int quads = QUADS.values().stream().mapToInt(Integer::intValue).sum();
        lines.add("world quads " + quads + (quads == 0 ? "" : " " + QUADS));
        last = lines;
    }
    /** The last frame, with the particles and sounds since the last frame shown. */
    public static synchronized List<String> show() {
        List<String> lines = new ArrayList<>(last);
        if (!PARTICLES.isEmpty()) lines.add("particles " + PARTICLES);
        if (!SOUNDS.isEmpty()) lines.add("sounds " + SOUNDS);
        PARTICLES.clear();
        SOUNDS.clear();
        return lines;
    }

    /** The text without its formatting codes. */
    public static String plain(String s) { return s.replaceAll("§.", ""); }
}
