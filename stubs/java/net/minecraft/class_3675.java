// Stand-in for Minecraft 1.20.1 (InputUtil): keys by type and code, with their game names.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    private class_3675() {}

    /**
     * Only the keys listed below have names, so any other keyboard code reads as unknown, whereas
     * the game names every GLFW key.
     */
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    static {
        for (char c = 'a'; c <= 'z'; c++) KEY_NAMES.put((int) Character.toUpperCase(c), String.valueOf(c));
        for (char c = '0'; c <= '9'; c++) KEY_NAMES.put((int) c, String.valueOf(c));
        String[] named = {"32 space", "39 apostrophe", "44 comma", "45 minus", "46 period", "47 slash", "59 semicolon", "61 equal",
                "91 left.bracket", "92 backslash", "93 right.bracket", "96 grave.accent", "256 escape", "257 enter", "258 tab",
                "259 backspace", "262 right", "263 left", "264 down", "265 up", "340 left.shift", "341 left.control", "342 left.alt"};
        for (String n : named) KEY_NAMES.put(Integer.parseInt(n.split(" ")[0]), n.split(" ")[1]);
        for (int f = 1; f <= 12; f++) KEY_NAMES.put(289 + f, "f" + f);
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        return keyCode == -1 ? class_307.SCANCODE.method_1447(scanCode) : class_307.field_1668.method_1447(keyCode);
    }

    /** "key.keyboard.g", "key.mouse.5", "key.mouse.left" … to the key. */
    public static class_306 fromTranslationKey(String name) {
        if (name.startsWith("key.mouse.")) {
            String n = name.substring(10);
            int code = switch (n) { case "left" -> 0; case "right" -> 1; case "middle" -> 2; default -> Integer.parseInt(n) - 1; };
            return class_307.field_1672.method_1447(code);
        }
        for (var e : KEY_NAMES.entrySet()) if (("key.keyboard." + e.getValue()).equals(name)) return class_307.field_1668.method_1447(e.getKey());
        throw new IllegalArgumentException("unknown key: " + name);
    }

    public enum class_307 {
        field_1668, SCANCODE, field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int code) { return keys.computeIfAbsent(code, c -> new class_306(this, c)); }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        class_306(class_307 type, int code) { this.type = type; this.code = code; }

        public class_307 method_1442() { return type; }
        public int method_1444() { return code; }

        public String translationKey() {
            if (type == class_307.field_1672) return "key.mouse." + switch (code) { case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); };
            return "key.keyboard." + KEY_NAMES.getOrDefault(code, "unknown");
        }
        /** As the game shows a key: a printable key by its character, others by their name. */
        public class_2561 displayText() {
            if (type == class_307.field_1672)
                return class_2561.method_43470(code <= 2 ? new String[]{"Left", "Right", "Middle"}[code] + " Button" : "Button " + (code + 1));
            String n = KEY_NAMES.getOrDefault(code, "unknown");
            if (code < 256) return class_2561.method_43470(code >= 65 && code <= 90 || code >= 48 && code <= 57 ? n.toUpperCase() : String.valueOf((char) code));
            StringBuilder sb = new StringBuilder();
            for (String w : n.split("\\.")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
            return class_2561.method_43470(sb.toString());
        }
        @Override public String toString() { return translationKey(); }
    }
}
