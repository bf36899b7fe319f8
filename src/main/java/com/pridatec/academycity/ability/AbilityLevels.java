package com.pridatec.academycity.ability;

/**
 * Ability-level progression + the per-ability-level parameter tables, grouped per ability
 * and per level. Never read the {@code Long.MAX_VALUE} sentinel as a real goal anywhere.
 */
public final class AbilityLevels {
    private AbilityLevels() {}

    // ── progression ────────────────────────────────────────────────────────────
    /** Ability level (0..5) reached at the given xp level. Level 0 = no ability. */
    public static int xpLevelToAbilityLevel(int xpLevel) {
        // Thresholds are checked highest first so the highest tier reached wins, e.g. xp level 25
        // gives 3 and xp level 4 gives 0.
        if (xpLevel >= 50) return 5;
        if (xpLevel >= 30) return 4;
        if (xpLevel >= 20) return 3;
        if (xpLevel >= 15) return 2;
        if (xpLevel >= 5) return 1;
        return 0;
    }

    /** Ability level reached with the given mastery. Mastery alone never yields level 1. */
    public static int masteryToAbilityLevel(long mastery) {
        // Thresholds match masteryGoal for levels 2..5, e.g. mastery 5000 gives 3. Below 1000 the
        // result is 0, never 1.
        if (mastery >= 15000) return 5;
        if (mastery >= 8000) return 4;
        if (mastery >= 3000) return 3;
        if (mastery >= 1000) return 2;
        return 0;
    }

    /** Mastery goal for ability level N (2..5). */
    public static long masteryGoal(int level) {
        // Levels outside 2..5 get Long.MAX_VALUE, which no mastery value can exceed.
        return switch (level) {
            case 2 -> 1000; case 3 -> 3000; case 4 -> 8000; case 5 -> 15000;
            default -> Long.MAX_VALUE;   // level-1 goal is never a mastery threshold
        };
    }

    // ── Electro Shock ──────────────────────────────────────────────────────────
    /** Damage per ability level (1..5). */
    public static final float[] ELECTRO_SHOCK_DAMAGE = {4f, 15f, 35f, 50f, Integer.MAX_VALUE};
    public static final double ELECTRO_SHOCK_RANGE = 1_000_000_000d;
    /** Max crosshair raycast when AIMING. */
    public static final double ELECTRO_SHOCK_AIM_RANGE = 512d;
    /** Water kill radius + the mastery cap + flat damage. */
    public static final double ELECTRO_SHOCK_WATER_KILL_RANGE = 40d;
    public static final int ELECTRO_SHOCK_WATER_MASTERY_CAP = 1000;
    public static final float ELECTRO_SHOCK_WATER_DAMAGE = 100000f;

    // ── Railgun ────────────────────────────────────────────────────────────────
    public static final int RAILGUN_UNLOCK_LEVEL = 4;
    /**
     * With RAILGUN_AOE_FACTOR 0.5, the Lv4 secondary blast deals 150.
     */
    public static final float RAILGUN_DAMAGE_LV4 = 300f;
    public static final float RAILGUN_DAMAGE_LV5 = 1_000_000_000f;   // "instakill"
    public static final double RAILGUN_SLICE_STEP = 1.0;

    // Ability-level 4 breach.
    public static final double RAILGUN_LV4_SCAN = 64d;
    public static final int RAILGUN_LV4_RADIUS = 4;
    public static final int RAILGUN_LV4_MAX_BLOCKS = 6500;   // per-shot destruction cap

    // Ability-level 5 total annihilation.
    public static final double RAILGUN_LV5_SCAN_BLOCK = 512d;
    public static final double RAILGUN_LV5_SCAN_INGOT = 256d;
    public static final double RAILGUN_LV5_SCAN_BASIC = 256d;
    public static final double RAILGUN_LV5_SCAN_CHIPPED = 461d;
    public static final double RAILGUN_LV5_SCAN_DAMAGED = 358d;
    public static final int RAILGUN_LV5_RADIUS = 8;
    public static final int RAILGUN_LV5_MAX_BLOCKS = 280_000;     // per-shot destruction cap
    /**
     * At 3000 per tick, a shot that hits the 280000 Lv5 cap needs 94 ticks.
     */
    public static final int RAILGUN_BLOCKS_PER_TICK = 3000;
    /**
     * Chances are fractions in 0..1; debris at 1.0 always drops.
     */
    public static final float RAILGUN_DROP_CHANCE = 0.01f;
    public static final float RAILGUN_ORE_DROP_CHANCE = 0.20f;
    public static final float RAILGUN_DEBRIS_DROP_CHANCE = 1.0f;
    public static final double RAILGUN_LV4_AOE = 5d;           // Lv4 secondary-blast radius
    public static final double RAILGUN_LV5_AOE = 9d;           // Lv5 secondary-blast radius
    public static final float RAILGUN_AOE_FACTOR = 0.5f;   // AOE damage as a fraction of the direct-hit base

    // ── Teleporter ─────────────────────────────────────────────────────────────
    public static final float[] TELEPORT_DAMAGE = {5f, 15f, 50f, 100f, 65536f};
    public static final int BLINK_UNLOCK_LEVEL = 4;
    /**
     * Indexed by ability level minus 1; only level 5 raises the cap from 128 to 1024.
     */
    public static final int[] BLINK_MAX_RANGE = {128, 128, 128, 128, 1024};
    public static final double BLINK_DEFAULT_RANGE = 32d;

    /** Max crosshair raycast on the client. */
    public static final double CLIENT_RAYCAST_RANGE = 1024d;

    // ── helpers ────────────────────────────────────────────────────────────────
    public static int clampLevel(int level) {
        // Keeps the val helpers indexing 0..4. Level 0 (no ability) reads the level-1 entry, e.g.
        // val(TELEPORT_DAMAGE, 0) is 5.
        return Math.max(1, Math.min(5, level));
    }

    /**
     * Arrays passed here need at least five entries, one per level.
     */
    public static double val(double[] arr, int level) {
        return arr[clampLevel(level) - 1];
    }

    public static float val(float[] arr, int level) {
        return arr[clampLevel(level) - 1];
    }
}
