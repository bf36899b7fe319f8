// Stand-in for Minecraft 1.20.1 (Registry).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    void add(class_2960 id, T value);
    T get(class_2960 id);
    class_2960 getId(T value);
    Map<class_2960, T> entries();

    /** The stand-in's registry: ids to entries, in registration order. */
    class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

        /**
         * Registration is never frozen here, while the game's registries refuse new entries once
         * frozen.
         */
        public void add(class_2960 id, T value) {
            if (byId.containsKey(id)) throw new IllegalStateException("already registered: " + id);
            byId.put(id, value);
            ids.put(value, id);
        }
        public T get(class_2960 id) { return byId.get(id); }
        public class_2960 getId(T value) { return ids.get(value); }
        public Map<class_2960, T> entries() { return byId; }
    }
}
