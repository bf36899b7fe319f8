// Stand-in for Minecraft 1.20.1 (KeyBinding): a key press counts for the binding bound to that key.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();
    public final String translationKey, category;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.method_1447(code);
        KEYS_BY_ID.put(translationKey, this);
        KEY_TO_BINDINGS.put(boundKey, this);
    }

    public void method_1422(class_3675.class_306 key) { boundKey = key; }
    public class_3675.class_306 boundKey() { return boundKey; }
    public static void method_1426() {
        KEY_TO_BINDINGS.clear();
        for (class_304 kb : KEYS_BY_ID.values()) KEY_TO_BINDINGS.put(kb.boundKey, kb);
    }
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
    public class_2561 method_16007() { return boundKey.displayText(); }

    public static void onKeyPressed(class_3675.class_306 key) {
        class_304 kb = KEY_TO_BINDINGS.get(key);
        if (kb != null) kb.timesPressed++;
    }
    public static Map<String, class_304> all() { return KEYS_BY_ID; }
}
