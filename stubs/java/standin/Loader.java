// Stand-in for Fabric Loader: the game directory, and the mod's entrypoints read from fabric.mod.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;

public final class Loader implements FabricLoader {
    public static final Loader INSTANCE = new Loader();
    public Path gameDir = Path.of("run");

    private Loader() {}

    public Path getGameDir() { return gameDir; }
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** fabric.mod.json from the classpath. */
    public static JsonObject modJson() {
        var in = Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) throw new IllegalStateException("no fabric.mod.json on the classpath");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Creates the entrypoints of that kind ("main", "client") named in fabric.mod.json. */
    public static <T> List<T> entrypoints(String kind, Class<T> type) {
        List<T> out = new ArrayList<>();
        JsonElement list = modJson().getAsJsonObject("entrypoints").get(kind);
        if (list == null) return out;
        // Each entry must be a plain class name with a no-argument constructor; Fabric also
        // accepts objects that name an adapter, and field or method references.
        for (JsonElement e : list.getAsJsonArray()) {
            try {
                out.add(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create entrypoint " + e, ex);
            }
        }
        return out;
    }
}
