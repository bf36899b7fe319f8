/*
 * Lists the two ability kinds. Each pairs a stable string id with names, and fromId maps a stored
 * id back to its constant.
 */
package com.pridatec.academycity.ability;

import net.minecraft.class_2561;

public enum AbilityType {
    ELECTROMASTER("electromaster", "电击使", "Electromaster"),
    TELEPORTER("teleporter", "空间移动", "Teleporter");

    public final String id;
    public final String zhName;
    public final String enName;

    AbilityType(String id, String zhName, String enName) {
        this.id = id; this.zhName = zhName; this.enName = enName;
    }

    /** 语言感知的能力名（通过翻译表 ability.academycity.<id> 解析）。 */
    public class_2561 displayName() {
        // The translation key is built from the id, so TELEPORTER resolves
        // "ability.academycity.teleporter" rather than using zhName or enName.
        return class_2561.method_43471("ability.academycity." + id);
    }

    /**
     * Linear scan over the constants; an unknown or null-valued id falls through to null, so
     * callers must handle a missing ability.
     */
    public static AbilityType fromId(String id) {
        for (AbilityType t : values()) if (t.id.equals(id)) return t;
        return null;
    }
}
