/*
 * Holds one player's owned abilities, mastery points and pinned debug levels, and converts them to
 * and from a single compound inside the player's NBT. AbilityManager.save calls writeToNbt and
 * then caches the instance, and readFromNbt builds a fresh instance from that compound. Both
 * directions use three lists of small compounds, each entry naming an ability by its id string.
 */
package com.pridatec.academycity.data;

import com.pridatec.academycity.ability.AbilityType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

/**
 * Per-player persisted state. Level is NOT stored: it is derived on demand from
 * the player's XP level and per-ability mastery. Owned abilities, mastery points
 * and debug level overrides are persisted.
 */
public class PlayerAbilityData {

    /** Abilities currently owned. */
    public final Set<AbilityType> ownedAbilities = EnumSet.noneOf(AbilityType.class);

    /** Accumulated mastery points per ability (1 point == 0.5 damage dealt). */
    public final EnumMap<AbilityType, Long> mastery = new EnumMap<>(AbilityType.class);

    /** Debug override: pinned level per ability, absent = no override. */
    public final Map<AbilityType, Integer> debugLevels = new EnumMap<>(AbilityType.class);

    private static final String NBT_KEY = "academycity";
    private static final String OWNED_KEY = "owned";
    private static final String MASTERY_KEY = "mastery";
    private static final String DEBUG_LEVELS_KEY = "debugLevels";

    /**
     * Each set element or map entry becomes its own compound holding the ability id, with a
     * "value" added for mastery (long) and debug levels (int). All three lists are written even
     * when empty.
     */
    public void writeToNbt(class_2487 playerNbt) {
        class_2487 mod = new class_2487();

        class_2499 ownedList = new class_2499();
        for (AbilityType t : ownedAbilities) {
            class_2487 e = new class_2487();
            e.method_10582("id", t.id);
            ownedList.add(e);
        }
        mod.method_10566(OWNED_KEY, ownedList);

        class_2499 masteryList = new class_2499();
        mastery.forEach((ability, value) -> {
            class_2487 m = new class_2487();
            m.method_10582("id", ability.id);
            m.method_10544("value", value);
            masteryList.add(m);
        });
        mod.method_10566(MASTERY_KEY, masteryList);

        class_2499 debugList = new class_2499();
        debugLevels.forEach((ability, value) -> {
            class_2487 m = new class_2487();
            m.method_10582("id", ability.id);
            m.method_10569("value", value);
            debugList.add(m);
        });
        mod.method_10566(DEBUG_LEVELS_KEY, debugList);

        playerNbt.method_10566(NBT_KEY, mod);
    }

    public static PlayerAbilityData readFromNbt(class_2487 playerNbt) {
        PlayerAbilityData data = new PlayerAbilityData();
        // 10 = compound tag type
        if (playerNbt == null || !playerNbt.method_10573(NBT_KEY, 10)) return data;
        class_2487 mod = playerNbt.method_10562(NBT_KEY);

        class_2499 ownedList = mod.method_10554(OWNED_KEY, 10);
        for (class_2520 tag : ownedList) {
            // Ids that fromId cannot resolve give null and are skipped, so unknown abilities drop
            // out instead of failing the load.
            AbilityType t = AbilityType.fromId(((class_2487) tag).method_10558("id"));
            if (t != null) data.ownedAbilities.add(t);
        }

        class_2499 masteryList = mod.method_10554(MASTERY_KEY, 10);
        for (class_2520 tag : masteryList) {
            class_2487 m = (class_2487) tag;
            AbilityType t = AbilityType.fromId(m.method_10558("id"));
            // Mastery is restored even for abilities not currently owned; a later grantAbility
            // uses putIfAbsent, so these points are kept.
            if (t != null) data.mastery.put(t, m.method_10537("value"));
        }

        class_2499 debugList = mod.method_10554(DEBUG_LEVELS_KEY, 10);
        for (class_2520 tag : debugList) {
            class_2487 m = (class_2487) tag;
            AbilityType t = AbilityType.fromId(m.method_10558("id"));
            // A stored value of 0 or less has no effect, because getLevel only uses debug levels
            // above 0.
            if (t != null) data.debugLevels.put(t, m.method_10550("value"));
        }

        return data;
    }
}
