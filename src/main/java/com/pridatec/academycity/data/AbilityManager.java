package com.pridatec.academycity.data;

import com.pridatec.academycity.ability.AbilityLevels;
import com.pridatec.academycity.ability.AbilityType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side ability store, keyed by player UUID. Also tracks transient
 * server state (level-up countdowns, paralyzed villagers, fall immunity).
 */
public final class AbilityManager {

    private AbilityManager() {}

    /**
     * Created on first lookup by getData, so a player with no stored data gets an empty record
     * rather than null.
     */
    private static final Map<UUID, PlayerAbilityData> DATA = new HashMap<>();
    /**
     * Player UUID to the game time at which the level-up window closes; expired entries are pruned
     * lazily by getLevelUpRemaining.
     */
    private static final Map<UUID, Long> LEVEL_UP_EXPIRY = new HashMap<>();
    /** Player UUID to the selected ability; removeAbility clears an entry naming the removed ability. */
    private static final Map<UUID, AbilityType> CURRENT_ABILITY = new HashMap<>();
    /** paralyzed villager uuid -> expiry game time */
    private static final Map<UUID, Long> PARALYZED_VILLAGERS = new HashMap<>();
    /** player uuid -> immune-until game time (fall immunity) */
    private static final Map<UUID, Long> FALL_IMMUNE_UNTIL = new HashMap<>();

    public static void putData(UUID id, PlayerAbilityData data) {
        DATA.put(id, data);
    }

    public static PlayerAbilityData getData(class_1657 player) {
        // Never returns null: an unknown UUID gets a fresh, empty record that stays cached.
        return DATA.computeIfAbsent(player.method_5667(), id -> new PlayerAbilityData());
    }

    /** Persist the data into the player NBT and cache it. */
    public static void save(UUID id, PlayerAbilityData data, class_2487 playerNbt) {
        data.writeToNbt(playerNbt);
        // The same instance is cached, so later changes to it are seen by the next save.
        DATA.put(id, data);
    }

    public static void clearAll() {
        // Clears persisted and transient maps alike. Any paralyzed villagers are simply forgotten
        // here and are not released by tickParalysis.
        DATA.clear();
        LEVEL_UP_EXPIRY.clear();
        CURRENT_ABILITY.clear();
        PARALYZED_VILLAGERS.clear();
        FALL_IMMUNE_UNTIL.clear();
    }

    /** Drops the transient per-player state (the ability data stays cached). */
    public static void unload(UUID id) {
        LEVEL_UP_EXPIRY.remove(id);
        CURRENT_ABILITY.remove(id);
        // PARALYZED_VILLAGERS is keyed by villager, not player, so it is left alone here.
        FALL_IMMUNE_UNTIL.remove(id);
    }

    // ---- active (summon) ability selection -----------------------------

    public static void setCurrentAbility(UUID id, AbilityType ability) {
        CURRENT_ABILITY.put(id, ability);
    }

    /** The ability set as "current", falling back to the first owned one. */
    public static AbilityType getCurrentAbility(class_1657 player) {
        AbilityType cur = CURRENT_ABILITY.get(player.method_5667());
        if (cur != null) return cur;
        PlayerAbilityData data = getData(player);
        if (!data.ownedAbilities.isEmpty()) {
            // The set is an EnumSet, so this fallback is always the owned ability with the lowest
            // ordinal.
            cur = data.ownedAbilities.iterator().next();
            CURRENT_ABILITY.put(player.method_5667(), cur);
            return cur;
        }
        return null;
    }

    // ---- sync ---------------------------------------------------------

    /** Serialize full state: owned bitmask, current ordinal, level-up remaining, per-ability levels. */
    public static void writeSyncBuf(class_2540 buf, class_3222 player) {
        PlayerAbilityData data = getData(player);
        // One bit per ordinal, so owning ordinals 0 and 2 gives 0b101 = 5. An int holds 32 bits,
        // so this only works for up to 32 ability types.
        int mask = 0;
        for (AbilityType t : AbilityType.values()) {
            if (data.ownedAbilities.contains(t)) mask |= (1 << t.ordinal());
        }
        // The reader must consume the fields in this exact order: the mask, the current ordinal
        // (-1 when there is none), the seconds left, then one level per AbilityType in values()
        // order.
        buf.writeInt(mask);
        AbilityType cur = getCurrentAbility(player);
        buf.method_10804(cur == null ? -1 : cur.ordinal());
        // This call also removes an expired level-up entry as a side effect.
        buf.method_10804(getLevelUpRemaining(player));
        for (AbilityType t : AbilityType.values()) {
            buf.method_10804(getLevel(player, t));
        }
    }

    // ---- ability ownership --------------------------------------------

    public static boolean hasAbility(class_1657 player, AbilityType ability) {
        return getData(player).ownedAbilities.contains(ability);
    }

    public static void grantAbility(class_1657 player, AbilityType ability) {
        PlayerAbilityData data = getData(player);
        if (data.ownedAbilities.add(ability)) {
            // putIfAbsent keeps the earlier mastery when an ability is removed and granted again.
            data.mastery.putIfAbsent(ability, 0L);
        }
    }

    public static void removeAbility(class_1657 player, AbilityType ability) {
        // Mastery and debug levels are kept, so a later grant restores the old level.
        getData(player).ownedAbilities.remove(ability);
        CURRENT_ABILITY.remove(player.method_5667(), ability);
    }

    // ---- level ---------------------------------------------------------

    /**
     * Effective level of an ability. 0 when not owned. A debug override pins
     * the base level; otherwise the higher of the experience-derived level and
     * the mastery-derived level. While a level-up window is active the level
     * is at least 4.
     */
    public static int getLevel(class_1657 player, AbilityType ability) {
        if (!hasAbility(player, ability)) return 0;
        PlayerAbilityData data = getData(player);

        // debug override replaces the derived base level
        Integer debug = data.debugLevels.get(ability);
        int level;
        // A stored 0 or a negative value counts as having no override.
        if (debug != null && debug > 0) {
            level = debug;
        } else {
            int xpLevel = AbilityLevels.xpLevelToAbilityLevel(player.field_7520);
            int masteryLevel = AbilityLevels.masteryToAbilityLevel(data.mastery.getOrDefault(ability, 0L));
            level = Math.max(xpLevel, masteryLevel);
        }

        // at least level 4 while the level-up window is open
        Long expiry = LEVEL_UP_EXPIRY.get(player.method_5667());
        // The check is strict, so the boost is already off on the tick the window expires.
        if (expiry != null && player.method_37908().method_8510() < expiry) {
            level = Math.max(level, 4);
        }
        return level;
    }

    /** GM control: pin an ability's level (0..5) for testing. */
    public static void setDebugLevel(class_1657 player, AbilityType ability, int level) {
        PlayerAbilityData data = getData(player);
        boolean newlyGranted = !data.ownedAbilities.contains(ability);
        // Clamps the input, so 7 becomes 5 and -2 becomes 0. Level 0 drops the override but keeps
        // the ability.
        int clamped = Math.max(0, Math.min(5, level));
        // When the ability is not yet owned, the first call only grants it. A second call is
        // needed to pin the level and set the mastery.
        if (clamped <= 0) {
            data.debugLevels.remove(ability);
        } else if (!newlyGranted) {
            // only abilities the player already owns get pinned
            data.debugLevels.put(ability, clamped);
        }
        if (clamped > 0) {
            grantAbility(player, ability);
            // set mastery to the minimum for the pinned level (0 at level 1)
            if (!newlyGranted) {
                data.mastery.put(ability, clamped == 1 ? 0L : AbilityLevels.masteryGoal(clamped));
            }
            if (player instanceof class_3222 sp) updateFlight(sp);
        }
    }

    // ---- mastery --------------------------------------------------------

    /** Add weighted mastery from a damage event. 1 point = 0.5 damage. */
    public static void addMastery(class_1657 player, AbilityType ability, double damage) {
        if (getLevel(player, ability) <= 0 || damage <= 0) return;
        // Truncates toward zero, so 3.7 damage gives 7 points. Damage below 0.5 gives 0 points and
        // is ignored.
        long points = (long)(damage * 2.0);
        if (points <= 0) return;
        PlayerAbilityData data = getData(player);
        long newVal = data.mastery.merge(ability, points, Long::sum);
        if (player instanceof class_3222 sp && !sp.method_37908().field_9236) {
            // Compares the level before and after this gain so that only crossing a threshold
            // triggers the message.
            int before = AbilityLevels.masteryToAbilityLevel(newVal - points);
            int after = AbilityLevels.masteryToAbilityLevel(newVal);
            if (after > before && after >= 2) {
                sp.method_7353(class_2561.method_43469("message.academycity.mastery_up",
                        ability.displayName(), after), false);
            }
            updateFlight(sp);
        }
    }

    /** Flight is granted at ability level 5. */
    public static void updateFlight(class_3222 player) {
        boolean eligible = false;
        for (AbilityType t : AbilityType.values()) {
            if (getLevel(player, t) >= 5) { eligible = true; break; }
        }
        // The flag is only touched on a change, so method_7355 is not called every time.
        if (eligible && !player.method_31549().field_7478) {
            player.method_31549().field_7478 = true;
            player.method_7355();
        } else if (!eligible && !player.method_7337() && player.method_31549().field_7478) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            player.method_7355();
        }
    }

    // ---- fall immunity --------------------------------------------------

    public static void grantFallImmunity(class_3222 player) {
        FALL_IMMUNE_UNTIL.put(player.method_5667(),
                player.method_51469().method_8510() + 100L); // 5 s
    }

    /** Server tick: reset the fall distance of players with fall immunity. */
    public static void tickFallImmunity(MinecraftServer server) {
        if (FALL_IMMUNE_UNTIL.isEmpty()) return;
        long now = server.method_30002().method_8510();
        Iterator<Map.Entry<UUID, Long>> it = FALL_IMMUNE_UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> e = it.next();
            class_3222 p = server.method_3760().method_14602(e.getKey());
            // Entries for players who are not online are dropped instead of being kept until they
            // expire.
            if (p == null) { it.remove(); continue; }
            if (now >= e.getValue()) { it.remove(); continue; }
            // Runs every tick until expiry, so the fall distance never builds up while immunity
            // lasts.
            p.field_6017 = 0.0F;
        }
    }

    public static long getMastery(class_1657 player, AbilityType ability) {
        return getData(player).mastery.getOrDefault(ability, 0L);
    }

    /** Removes Darkness from players with any ability at level 4 or higher. */
    public static void tickDarknessImmunity(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            if (!p.method_6059(class_1294.field_38092)) continue;
            boolean immune = false;
            for (AbilityType t : AbilityType.values()) {
                if (getLevel(p, t) >= 4) { immune = true; break; }
            }
            if (immune) p.method_6016(class_1294.field_38092);
        }
    }

    // ---- level-up auxiliary --------------------------------------------

    /** Grant a 3-minute level-up window and paralyze nearby villagers. */
    public static void activateLevelUp(class_3222 player) {
        // 3 * 60 * 20 = 3600 ticks, which is 3 minutes at 20 ticks per second.
        LEVEL_UP_EXPIRY.put(player.method_5667(), player.method_51469().method_8510() + 3 * 60 * 20L);
        paralyzeNearbyVillagers(player);
    }

    private static void paralyzeNearbyVillagers(class_3222 player) {
        class_3218 world = player.method_51469();
        long expiry = world.method_8510() + 3 * 60 * 20L;
        // Box grown by 40 around the player's block position.
        class_238 box = new class_238(player.method_24515()).method_1014(40.0D);
        List<class_1646> villagers = world.method_8390(class_1646.class, box, class_1646::method_5805);
        for (class_1646 v : villagers) {
            // Activating again restarts the 3-minute timer for villagers that are already
            // paralyzed.
            PARALYZED_VILLAGERS.put(v.method_5667(), expiry);
            v.method_5977(true);
            v.method_5942().method_6340();
        }
    }

    /** Server tick: keep paralyzed villagers still and release them on expiry. */
    public static void tickParalysis(class_3218 world) {
        if (PARALYZED_VILLAGERS.isEmpty()) return;
        long now = world.method_8510();
        Iterator<Map.Entry<UUID, Long>> it = PARALYZED_VILLAGERS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> e = it.next();
            class_1297 ent = world.method_14190(e.getKey());
            // A villager not loaded in this world (chunk unloaded, or another dimension) keeps its
            // entry until it is found again; a dead one's entry is dropped.
            if (ent == null) continue;
            if (!ent.method_5805()) { it.remove(); continue; }
            if (ent instanceof class_1646 v) {
                if (now >= e.getValue()) {
                    v.method_5977(false);
                    v.method_6012();
                    it.remove();
                } else {
                    // hold the villager in place
                    v.method_5977(true);
                    v.method_5942().method_6340();
                    // Motion is zeroed on every tick while the villager is held, not only once per
                    // second.
                    v.method_18799(class_243.field_1353);
                    v.field_6037 = true;
                    // refresh the slowness effect and show particles once per second
                    if (now % 20L == 0L) {
                        v.method_6092(new class_1293(class_1294.field_5909,
                                60, 4, false, false));
                        world.method_14199(class_2398.field_11211,
                                v.method_23317(), v.method_23318() + v.method_17682(), v.method_23321(), 3, 0.3D, 0.2D, 0.3D, 0.02D);
                    }
                }
            } else {
                it.remove();
            }
        }
    }

    public static int getLevelUpRemaining(class_3222 player) {
        Long expiry = LEVEL_UP_EXPIRY.get(player.method_5667());
        if (expiry == null) return 0;
        long left = expiry - player.method_51469().method_8510();
        if (left <= 0) { LEVEL_UP_EXPIRY.remove(player.method_5667()); return 0; }
        // Rounded up to whole seconds, so 21 ticks left reports 2 and 1 tick left reports 1.
        return (int) Math.ceil(left / 20.0D);
    }
}
