/*
 * Creates the mod's six key bindings with fixed defaults and stores player rebinds in a JSON file
 * in the Fabric config directory. register must run before binding, setKey or loadConfig, because
 * those use the static fields it fills. It ends by loading the file, so saved keys override the
 * defaults. CUSTOM_KEYS holds only keys that differ from defaultKey, and saveConfig writes exactly
 * that map.
 */
package com.pridatec.academycity.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class ModKeyBinds {
    public static class_304 SKILL1;
    public static class_304 SKILL2;
    public static class_304 BLINK;
    public static class_304 WHEEL;
    public static class_304 MUSIC;
    public static class_304 MENU;

    public enum Feature {
        SKILL1, SKILL2, BLINK, WHEEL, MUSIC, MENU
    }

    /**
     * A feature missing from this map uses its default key.
     */
    private static final Map<Feature, class_3675.class_306> CUSTOM_KEYS = new EnumMap<>(Feature.class);
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("academycity-keys.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ModKeyBinds() {
    }

    public static void register() {
        // These defaults must match defaultKey, or setKey would keep an override even when the key
        // equals the one used here. Mouse buttons 4 and 3 are field_1672 codes, and the rest are
        // GLFW key codes.
        SKILL1 = register(Feature.SKILL1, "skill1", class_3675.class_307.field_1672.method_1447(4)); // mouse5
        SKILL2 = register(Feature.SKILL2, "skill2", class_3675.class_307.field_1672.method_1447(3)); // mouse4
        BLINK = register(Feature.BLINK, "blink", class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_G));
        WHEEL = register(Feature.WHEEL, "wheel", class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_TAB));
        MUSIC = register(Feature.MUSIC, "music", class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_SEMICOLON));
        MENU = register(Feature.MENU, "menu", class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_APOSTROPHE));
        loadConfig();
    }

    /**
     * The translation key is "key.academycity." plus name, e.g. "key.academycity.blink"; all
     * bindings share the category "key.category.academycity".
     */
    private static class_304 register(Feature feature, String name, class_3675.class_306 defaultKey) {
        class_304 kb = new class_304(
                "key.academycity." + name,
                defaultKey.method_1442(),
                defaultKey.method_1444(),
                "key.category.academycity");
        KeyBindingHelper.registerKeyBinding(kb);
        return kb;
    }

    public static class_304 binding(Feature feature) {
        return switch (feature) {
            case SKILL1 -> SKILL1;
            case SKILL2 -> SKILL2;
            case BLINK -> BLINK;
            case WHEEL -> WHEEL;
            case MUSIC -> MUSIC;
            case MENU -> MENU;
        };
    }

    /**
     * Applies the key, calls class_304.method_1426, then stores or drops the override: rebinding
     * BLINK back to G removes "blink" from the file. The whole file is rewritten on every call.
     */
    public static void setKey(Feature feature, class_3675.class_306 key) {
        class_304 kb = binding(feature);
        kb.method_1422(key);
        class_304.method_1426();
        if (key.equals(defaultKey(feature))) {
            CUSTOM_KEYS.remove(feature);
        } else {
            CUSTOM_KEYS.put(feature, key);
        }
        saveConfig();
    }

    public static class_3675.class_306 defaultKey(Feature feature) {
        return switch (feature) {
            case SKILL1 -> class_3675.class_307.field_1672.method_1447(4);
            case SKILL2 -> class_3675.class_307.field_1672.method_1447(3);
            case BLINK -> class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_G);
            case WHEEL -> class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_TAB);
            case MUSIC -> class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_SEMICOLON);
            case MENU -> class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_APOSTROPHE);
        };
    }

    /**
     * Entries with an unknown feature name or a non-object value are skipped. A missing "type" or
     * "code", or a type name that class_307 does not contain, throws, and the catch ends loading
     * there. Entries read before that point stay applied, but class_304.method_1426 is not called.
     * Without a file, the defaults stay.
     */
    public static void loadConfig() {
        if (!Files.exists(CONFIG_PATH)) return;
        try {
            JsonObject root = GSON.fromJson(Files.readString(CONFIG_PATH), JsonObject.class);
            if (root == null) return;
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                Feature f = parseFeature(e.getKey());
                if (f == null || !e.getValue().isJsonObject()) continue;
                JsonObject o = e.getValue().getAsJsonObject();
                String type = o.get("type").getAsString();
                int code = o.get("code").getAsInt();
                class_3675.class_306 key = class_3675.class_307.valueOf(type).method_1447(code);
                CUSTOM_KEYS.put(f, key);
                binding(f).method_1422(key);
            }
            class_304.method_1426();
        } catch (Exception ignored) {
        }
    }

    private static void saveConfig() {
        JsonObject root = new JsonObject();
        // Each entry is stored as an object holding "type" (the enum name) and "code", under the
        // lower-cased feature name, e.g. "skill2".
        for (Map.Entry<Feature, class_3675.class_306> e : CUSTOM_KEYS.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", e.getValue().method_1442().name());
            o.addProperty("code", e.getValue().method_1444());
            root.add(e.getKey().name().toLowerCase(), o);
        }
        try {
            // Write errors are ignored, so a rebind still works for the session but is not kept.
            Files.writeString(CONFIG_PATH, GSON.toJson(root));
        } catch (IOException ignored) {
        }
    }

    /**
     * Saved names are lower case, so they are upper-cased to match the enum; any other name
     * returns null.
     */
    private static Feature parseFeature(String name) {
        try {
            return Feature.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
