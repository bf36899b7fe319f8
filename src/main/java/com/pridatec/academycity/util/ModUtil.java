/*
 * Static helpers that build ids under the mod's fixed namespace and, on the client only, check the
 * language setting.
 */
package com.pridatec.academycity.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ModUtil {

    public static final String MOD_ID = "academycity";

    private ModUtil() {}

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Environment(EnvType.CLIENT)
    public static boolean isChineseClient() {
        var lang = class_310.method_1551().field_1690.field_1883;
        // A null setting counts as Chinese; otherwise any value beginning with "zh" matches.
        return lang == null || lang.startsWith("zh");
    }
}
