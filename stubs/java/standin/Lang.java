// Stand-in host plumbing (Minecraft 1.20.1 language files): resolves translation keys.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_310;

/** Reads assets/<namespace>/lang/<language>.json from the classpath, for every namespace found there. */
public final class Lang {
    private static final Map<String, Map<String, String>> LOADED = new HashMap<>();

    private Lang() {}

    public static String language() {
        class_310 client = class_310.method_1551();
        return client == null || client.field_1690.field_1883 == null ? "en_us" : client.field_1690.field_1883;
    }

    public static String translate(String key, Object[] args) {
        String pattern = table(language()).get(key);
        if (pattern == null) pattern = table("en_us").getOrDefault(key, key);
        try {
            // String.format accepts any Java pattern here, such as %d; the game's translations
            // take only %s, %n$s and %%.
            return String.format(pattern, args);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> table(String lang) {
        return LOADED.computeIfAbsent(lang, l -> {
            Map<String, String> t = new HashMap<>();
            try {
                Enumeration<URL> roots = Lang.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    // Only directory roots are read, so language files inside jars are skipped,
                    // while the game reads them from every resource pack.
                    if (!"file".equals(root.getProtocol())) continue;
                    java.io.File[] namespaces = new java.io.File(root.toURI()).listFiles();
                    if (namespaces == null) continue;
                    for (java.io.File ns : namespaces) {
                        java.io.File f = new java.io.File(ns, "lang/" + l + ".json");
                        if (!f.isFile()) continue;
                        try (InputStream in = new java.io.FileInputStream(f)) {
                            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                            o.entrySet().forEach(e -> t.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read language files", e);
            }
            return t;
        });
    }
}
