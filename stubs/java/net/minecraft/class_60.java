// Stand-in for Minecraft 1.20.1 (LootManager): holds the loot tables loaded at server start.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_60 {
    public final Map<class_2960, class_52> tables = new LinkedHashMap<>();
}
