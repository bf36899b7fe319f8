// Stand-in for Fabric API (Minecraft 1.20.1).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static final List<class_304> MOD_KEYS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Duplicates are kept; Fabric API throws instead.
        MOD_KEYS.add(keyBinding);
        return keyBinding;
    }
}
