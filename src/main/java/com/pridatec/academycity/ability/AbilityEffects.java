/*
 * Carries out ability skills on the server. The public handlers (onSkill1, onSkill2, onBlink,
 * onSelectAbility, onDebugSet, onWheelSwitch) check the caller's ability and level through
 * AbilityManager, then dispatch to the Electromaster shock or railgun or the Teleporter shard or
 * blink. The railgun creates a TunnelJob stored in PENDING_TUNNELS under the shooter's UUID, and
 * the carving it does not finish at once only advances if registerServerEvents has registered its
 * end-of-tick handler. That handler also adds and releases chunk tickets for each job, deflects
 * projectiles, runs AbilityManager's timers and resyncs every player each second. Visual effects
 * reach clients through sendFxAll, limited to players in the same world.
 */
package com.pridatec.academycity.ability;

import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.item.ModItems;
import com.pridatec.academycity.network.ModNetworking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2431;
import net.minecraft.class_2530;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side application of ability effects. The server looks up the player's
 * current ability and level here before applying any skill.
 */
public final class AbilityEffects {
    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private AbilityEffects() {}

    /**
     * A negative targetId means no entity was targeted. The aim coordinates are only passed on by
     * the Teleporter branch.
     */
    public static void onSkill1(class_3222 player, int targetId, double aimX, double aimY, double aimZ) {
        // requireUsable has already told the player why on failure, so a null just ends the call.
        AbilityType ability = requireUsable(player);
        if (ability == null) return;
        switch (ability) {
            case ELECTROMASTER -> electroShock(player, targetId);
            case TELEPORTER -> teleportShard(player, targetId, new class_243(aimX, aimY, aimZ));
            // Abilities with no skill-1 effect do nothing.
            default -> {}
        }
    }

    /**
     * Only the railgun is dispatched, and it aims from the player's current look direction, so
     * targetId plays no part here.
     */
    public static void onSkill2(class_3222 player, int targetId) {
        AbilityType ability = requireUsable(player);
        if (ability == null) return;
        switch (ability) {
            case ELECTROMASTER -> railgun(player);
            default -> {}
        }
    }

    /**
     * Returns the current ability only when the player has one and its level is above 0. Otherwise
     * it sends a status message from the listed translation keys and returns null, so level 0
     * counts as locked.
     */
    private static AbilityType requireUsable(class_3222 player) {
        AbilityType ability = AbilityManager.getCurrentAbility(player);
        if (ability == null) {
            player.method_7353(class_2561.method_43471("message.academycity.no_ability"), true);
            return null;
        }
        if (AbilityManager.getLevel(player, ability) <= 0) {
            player.method_7353(class_2561.method_43471("message.academycity.lv0_locked"), true);
            return null;
        }
        return ability;
    }

    // ---- Electromaster : skill 1 ----

    public static void electroShock(class_3222 player, int targetId) {
        class_3218 world = player.method_51469();
        int level = AbilityManager.getLevel(player, AbilityType.ELECTROMASTER);
        // Base shock damage comes from the per-level table in AbilityLevels and is shared by the
        // direct hit and the aim-ray fallback.
        float base = AbilityLevels.val(AbilityLevels.ELECTRO_SHOCK_DAMAGE, level);

        // A non-negative id is looked up as an entity in the caster's own world.
        if (targetId >= 0) {
            class_1297 target = world.method_8469(targetId);
            // Dead targets and the caster itself are treated like a miss and fall through to the
            // aim-ray shock below.
            if (target != null && target.method_5805() && target != player) {
                // The damage source keeps the type of the base source and records the player as
                // its attacker.
                class_1282 src = withPlayerAttacker(world, player, world.method_48963().method_48809());
                if (target instanceof class_1309 living) {
                    living.method_5643(src, base);
                    // Mastery equals the damage dealt, capped at the target's max health. For
                    // example, a 12-point shock on an entity with 10 max health grants 10.
                    AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, Math.min(base, living.method_6063()));
                } else if (target instanceof class_1511 crystal) {
                    // The crystal branch uses a fixed 1 damage and a flat 100 mastery, whatever
                    // the level.
                    crystal.method_5643(src, 1.0f);
                    AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, 100.0);
                } else if (target instanceof class_1541 tnt) {
                    // Shortens the fuse of primed TNT.
                    tnt.method_6967(10);
                    AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, 10.0);
                } else {
                    // Any other entity: fall back to a shock along the aim ray.
                    shockAtAim(player, world, base);
                    // This branch returns before the sounds and FX below, because shockAtAim plays
                    // its own.
                    return;
                }
                // This sound and the FX that follows run only for the three resolved target kinds
                // above.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14956, class_3419.field_15248, 0.5f, 1.2f);
                // The effect payload is just the target's entity id, stored as a double.
                sendFxAll(world, ModNetworking.FX_ELECTRO_SHOCK, new double[]{target.method_5628()});
                world.method_43128(null, target.method_19538().field_1352, target.method_19538().field_1351,
                        target.method_19538().field_1350, class_3417.field_14865, class_3419.field_15248, 0.6f, 1.2f);
                // Strike the water: a shock in contact with water (the hit mob, OR the player
                // standing in it) electrocutes everyone in that body within 40.
                if (target.method_5799() || player.method_5799()) {
                    // The water sweep is centred on the target when it is in water, and on the
                    // caster otherwise.
                    class_243 shockPoint = target.method_5799() ? target.method_19538() : player.method_19538();
                    electrocuteWater(world, player, shockPoint);
                }
                return;
            }
            // Target can't be resolved (or is dead): treat as a miss and shock along the aim ray.
            shockAtAim(player, world, base); return;
        }

        // No target: shock along the aim ray.
        shockAtAim(player, world, base);
    }

    /**
     * Shoots the shock along the look ray up to the first block hit, and damages the
     * living entities around the strike point with a distance falloff.
     */
    private static void shockAtAim(class_3222 player, class_3218 world, float shockDmg) {
        // The beam starts at the player's eye and runs along the look vector for at most
        // ELECTRO_SHOCK_AIM_RANGE blocks.
        class_243 from = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        class_243 beamTo = from.method_1019(look.method_1021(AbilityLevels.ELECTRO_SHOCK_AIM_RANGE)); // max reach
        class_3965 bhr = world.method_17742(new class_3959(from, beamTo, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        // On a miss the strike point is the end of full reach, so the shock always lands
        // somewhere.
        class_243 strike = bhr.method_17783() == class_239.class_240.field_1333 ? beamTo : bhr.method_17784();
        // A shock that strikes a TNT block primes it.
        if (bhr.method_17783() != class_239.class_240.field_1333
                && world.method_8320(bhr.method_17777()).method_27852(class_2246.field_10375)) {
            // Priming happens only when the ray really hit a block and that block is TNT. It also
            // grants 10 mastery.
            class_2530.method_10738(world, bhr.method_17777());
            AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, 10.0);
        }
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14956, class_3419.field_15248, 0.5f, 1.2f);
        // This uses the railgun effect kind with the same seven-value layout of start xyz, end xyz
        // and a trailing value. That value is 2.0 here and 1.0 for a finished tunnel.
        sendFxAll(world, ModNetworking.FX_RAILGUN,
                new double[]{from.field_1352, from.field_1351, from.field_1350, strike.field_1352, strike.field_1351,
                        strike.field_1350, 2.0});
        // A strike into water, or a caster standing in water, electrocutes that body of water.
        boolean strikeInWater = world.method_8316(class_2338.method_49638(strike)).method_15767(class_3486.field_15517);
        if (player.method_5799() || strikeInWater) {
            electrocuteWater(world, player, strikeInWater ? strike : player.method_19538());
        }
        // Entities within a few blocks of the strike take falloff damage.
        double radius = 5.0;
        Set<UUID> shockHit = new HashSet<>();
        for (class_1309 e : world.method_8390(class_1309.class,
                new class_238(strike, strike).method_1014(radius),
                e -> e.method_5805() && e != player)) {
            double d = e.method_19538().method_1022(strike);
            // Falloff is linear, and the result is halved. Example: shockDmg 10 and an entity 2
            // blocks away gives 10 × 0.6 × 0.5 = 3; at 5 blocks or more the result is 0 and the
            // entity is skipped.
            double fall = Math.max(0.0, 1.0 - d / radius);
            float dmg = (float) (shockDmg * fall * 0.5);
            if (dmg <= 0f) continue;
            e.method_5643(withPlayerAttacker(world, player, world.method_48963().method_48809()), dmg);
            // Mastery is granted at most once per entity UUID in a single shock.
            if (shockHit.add(e.method_5667())) {
                AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, Math.min(dmg, e.method_6063()));
            }
        }
        // Spark particles burst at the strike point along with one separate particle.
        world.method_14199(class_2398.field_29644, strike.field_1352, strike.field_1351, strike.field_1350, 30, 1.5,
                1.5, 1.5, 0.1);
        world.method_14199(class_2398.field_11236, strike.field_1352, strike.field_1351, strike.field_1350, 1, 0.5,
                0.5, 0.5, 0.0);
        world.method_43128(null, strike.field_1352, strike.field_1351, strike.field_1350, class_3417.field_14865,
                class_3419.field_15248, 0.6f, 1.2f);
    }

    /**
     * A shock in contact with water hits every living entity in water within 40 blocks
     * for 100000 damage; the caster gains at most 1000 mastery per call.
     */
    private static void electrocuteWater(class_3218 world, class_3222 player, class_243 center) {
        // The box is a cube whose half-size is ELECTRO_SHOCK_WATER_KILL_RANGE on each axis, not a
        // sphere.
        class_238 box = new class_238(center, center).method_1014(AbilityLevels.ELECTRO_SHOCK_WATER_KILL_RANGE);
        // masteryBudget counts the max-health points already used, so it is checked against
        // ELECTRO_SHOCK_WATER_MASTERY_CAP.
        int masteryBudget = 0;
        for (class_1309 e : world.method_8390(class_1309.class, box,
                e -> e.method_5805() && e != player && e.method_5799())) {
            e.method_5643(withPlayerAttacker(world, player, world.method_48963().method_48809()), AbilityLevels.ELECTRO_SHOCK_WATER_DAMAGE);
            world.method_14199(class_2398.field_29644, e.method_23317(), e.method_23318() + e.method_17682() / 2.0F,
                    e.method_23321(), 12, 0.4, 0.4, 0.4, 0.05);
            // Mastery is the mob's max health (addMastery counts a point per 0.5 damage), until the 1000 cap is reached.
            if (masteryBudget < AbilityLevels.ELECTRO_SHOCK_WATER_MASTERY_CAP) {
                // Example with a cap of 1000: if the budget already holds 990 and the mob has 20
                // max health, the gain is 10, the budget reaches the cap, and later mobs add
                // nothing. addMastery receives half of the gain.
                int gain = Math.min((int) e.method_6063(), AbilityLevels.ELECTRO_SHOCK_WATER_MASTERY_CAP - masteryBudget);
                masteryBudget += gain;
                AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, gain / 2.0);
            }
        }
        // A larger particle burst marks the centre of the electrified water.
        world.method_14199(class_2398.field_29644, center.field_1352, center.field_1351, center.field_1350, 40, 2.0,
                2.0, 2.0, 0.1);
    }

    // ---- Electromaster : skill 2 Railgun ----

    public static void railgun(class_3222 player) {
        int level = AbilityManager.getLevel(player, AbilityType.ELECTROMASTER);
        // Below RAILGUN_UNLOCK_LEVEL the skill is refused before any ammo is used.
        if (level < AbilityLevels.RAILGUN_UNLOCK_LEVEL) {
            player.method_7353(class_2561.method_43471("message.academycity.railgun_locked"), true);
            return;
        }
        // Level 5 and above switches to the tunnel-only mode with the stronger ammo list and
        // bedrock breaking.
        boolean lv5 = level >= 5;
        // Only one railgun tunnel at a time.
        if (PENDING_TUNNELS.containsKey(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.academycity.railgun_busy"), true);
            return;
        }

        // Ammo is the held stack. In creative it may be any item or empty and is never consumed.
        class_1799 ammo = player.method_6047();
        boolean creative = player.method_7337();
        if (!creative && !isRailgunAmmo(ammo, lv5)) {
            player.method_7353(class_2561.method_43471("message.academycity.no_railgun_item"), true);
            return;
        }
        // Keep the fired item's type even when the last one of the stack is used up.
        class_1799 shot = ammo.method_7972();
        if (!creative) ammo.method_7934(1);

        class_3218 world = player.method_51469();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14865, class_3419.field_15248, 1.0f, 0.8f);

        // Damage is set once here and stored in the job for every area hit along the tunnel.
        float damage = lv5 ? AbilityLevels.RAILGUN_DAMAGE_LV5 : AbilityLevels.RAILGUN_DAMAGE_LV4;
        class_243 from = player.method_33571();
        // The direction is normalised, so the job's distance d and every scan length are measured
        // in blocks.
        class_243 dir = player.method_5828(1.0F).method_1029();

        // strongAmmo is true for four item kinds. At Lv5 they enable bedrock breaking and the
        // longer scan lengths.
        boolean strongAmmo = shot.method_31574(class_1802.field_8773) || shot.method_31574(class_1802.field_8782)
                || shot.method_31574(class_1802.field_8750) || shot.method_31574(class_1802.field_8427);
        // Creative without valid ammo fires at full strength.
        boolean creativeMax = creative && !isRailgunAmmo(shot, lv5);
        // Unbreakable blocks can only be removed at Lv5. Below that the four strong items are not
        // even accepted as ammo.
        boolean breakBedrock = lv5 && (strongAmmo || creativeMax);

        // Below Lv5: direct hit on the first living entity along the ray, with knockback.
        if (!lv5) {
            // The direct-hit ray reaches RAILGUN_LV4_SCAN blocks ahead of the eye.
            class_243 end = from.method_1019(dir.method_1021(AbilityLevels.RAILGUN_LV4_SCAN));
            class_1297 hit = raycastEntity(world, player, from, end);
            // The nearest living entity hit takes full damage plus a push of 3 × dir horizontally
            // and 0.4 upward. It can still take the tunnel's area damage afterwards.
            if (hit instanceof class_1309 living && hit != player) {
                living.method_5643(withPlayerAttacker(world, player,
                        world.method_48963().method_48831()), damage);
                class_243 kb = dir.method_1021(3.0);
                living.method_5762(kb.field_1352, 0.4, kb.field_1350);
                living.field_6037 = true;
                // Mastery equals the damage, capped at the victim's max health.
                AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, Math.min(damage, living.method_6063()));
            }
        }

        // Tunnel size, length and block budget by level and ammo.
        int radius; double scanLen; double aoeRadius; int maxBlocks;
        // At Lv5, radius, area size and block budget are fixed, and only the scan length depends
        // on the ammo.
        if (lv5) {
            radius = AbilityLevels.RAILGUN_LV5_RADIUS; aoeRadius = AbilityLevels.RAILGUN_LV5_AOE;
            maxBlocks = AbilityLevels.RAILGUN_LV5_MAX_BLOCKS;
            if (strongAmmo || creativeMax) {
                // field_8427 gives the DAMAGED length and field_8750 gives CHIPPED. Any other
                // strong item, or creative without ammo, gets the BLOCK length.
                if (shot.method_31574(class_1802.field_8427)) scanLen = AbilityLevels.RAILGUN_LV5_SCAN_DAMAGED;
                else if (shot.method_31574(class_1802.field_8750)) scanLen = AbilityLevels.RAILGUN_LV5_SCAN_CHIPPED;
                else scanLen = AbilityLevels.RAILGUN_LV5_SCAN_BLOCK;
            } else {
                // With ordinary Lv5 ammo, field_8620 gets the INGOT length and anything else the
                // BASIC length.
                scanLen = shot.method_31574(class_1802.field_8620) ? AbilityLevels.RAILGUN_LV5_SCAN_INGOT
                        : AbilityLevels.RAILGUN_LV5_SCAN_BASIC;
            }
        } else {
            // Below Lv5 every value comes from the fixed LV4 constants, whatever the ammo.
            radius = AbilityLevels.RAILGUN_LV4_RADIUS; scanLen = AbilityLevels.RAILGUN_LV4_SCAN;
            aoeRadius = AbilityLevels.RAILGUN_LV4_AOE; maxBlocks = AbilityLevels.RAILGUN_LV4_MAX_BLOCKS;
        }

        // The tunnel is carved over subsequent ticks; chunks along the path are loaded with tickets.
        TunnelJob job = new TunnelJob(player.method_5667(), world, from, dir, damage, breakBedrock,
                radius, scanLen, aoeRadius, maxBlocks);
        // The job is registered before its first tick so the busy check already applies. It is
        // removed at once if a single tick finishes it.
        PENDING_TUNNELS.put(player.method_5667(), job);
        // Start carving immediately on this tick.
        if (tickTunnel(player, world, job)) PENDING_TUNNELS.remove(player.method_5667());
    }

    /**
     * Three item kinds are ammo at any unlocked level. Four more count only at Lv5.
     */
    private static boolean isRailgunAmmo(class_1799 stack, boolean lv5) {
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8620 || item == class_1802.field_8675
                || item == ModItems.COIN) {
            return true;
        }
        return lv5 && (item == class_1802.field_8782 || item == class_1802.field_8750
                || item == class_1802.field_8427 || item == class_1802.field_8773);
    }

    /** State of one railgun tunnel being carved over several ticks. */
    private static final class TunnelJob {
        final UUID playerId;
        final class_3218 world;
        final class_243 from;
        final class_243 dir;
        final float damage;
        final boolean breakBedrock;
        final int radius;
        final int maxBlocks;
        final double scanLen;
        final double aoeRadius;
        /**
         * d advances by RAILGUN_SLICE_STEP after each completed slice and is compared with scanLen
         * to end the job.
         */
        double d = 2.0; // distance along the ray; starts a little ahead of the shooter
        /**
         * Counts both removed blocks and cleared fluids; reaching maxBlocks ends the job.
         */
        int destroyed = 0;
        /**
         * Counts completed slices, so particles appear every 4th slice and the sound every 8th.
         */
        int slice = 0;
        /**
         * Centre of the last slice that removed anything. The final beam effect ends there, and it
         * stays null if nothing was carved.
         */
        class_243 lastDestroyed = null;
        /**
         * Packed chunk positions that this job put tickets on. releaseTickets removes exactly
         * these, so chunks loaded without this job are not touched.
         */
        final Set<Long> ticketKeys = new HashSet<>();
        /**
         * Counts consecutive ticks spent waiting for chunks. It resets as soon as a slice is
         * loaded.
         */
        int waitTicks = 0;
        /**
         * Entity UUIDs that have already earned mastery from this tunnel.
         */
        final Set<UUID> masteryOnce = new HashSet<>();

        TunnelJob(UUID playerId, class_3218 world, class_243 from, class_243 dir, float damage,
                  boolean breakBedrock, int radius, double scanLen, double aoeRadius, int maxBlocks) {
            this.playerId = playerId;
            this.world = world;
            this.from = from;
            this.dir = dir;
            this.damage = damage;
            this.breakBedrock = breakBedrock;
            this.radius = radius;
            this.scanLen = scanLen;
            this.aoeRadius = aoeRadius;
            this.maxBlocks = maxBlocks;
        }
    }

    /**
     * Holds at most one job per shooter UUID. Entries leave only when a job finishes or its
     * shooter is gone, dead or in another world.
     */
    private static final Map<UUID, TunnelJob> PENDING_TUNNELS = new HashMap<>();
    /**
     * Half-size of the cube searched for projectiles around each Lv5 Electromaster.
     */
    private static final double DEFLECT_RADIUS = 8.0;

    private static void tickTunnels(class_3218 world) {
        // An explicit iterator allows removing finished jobs during the loop without a concurrent
        // modification error.
        Iterator<Map.Entry<UUID, TunnelJob>> it = PENDING_TUNNELS.entrySet().iterator();
        while (it.hasNext()) {
            TunnelJob job = it.next().getValue();
            if (job.world != world) continue; // each job is carved by the tick of the dimension it was fired in
            // The shooter is looked up by UUID each tick. If offline, dead or moved to another
            // world, the job's tickets are released and it is dropped without the final beam
            // effect.
            class_3222 player = world.method_8503().method_3760().method_14602(job.playerId);
            if (player == null || !player.method_5805() || player.method_51469() != world) {
                releaseTickets(world, job);
                it.remove();
                continue;
            }
            // Jobs that finish release their own tickets inside tickTunnel, so only removal is
            // left here.
            if (tickTunnel(player, world, job)) it.remove();
        }
    }

    /** One tick of one carving tunnel. Returns true when the job is finished. */
    private static boolean tickTunnel(class_3222 player, class_3218 world, TunnelJob job) {
        class_5819 random = world.field_9229;
        // Request chunks ahead of the carving position.
        warmChunks(world, job, job.d + 32.0);
        warmChunks(world, job, job.d + 64.0);
        // The budget caps block and fluid removals per tick across every slice processed in that
        // tick.
        int budget = AbilityLevels.RAILGUN_BLOCKS_PER_TICK;
        while (budget > 0 && job.d <= job.scanLen && job.destroyed < job.maxBlocks) {
            // The slice centre lies d blocks along the unit direction from the firing eye
            // position.
            class_243 center = job.from.method_1019(job.dir.method_1021(job.d));
            class_2338 cbp = class_2338.method_49638(center);
            int destroyedBefore = job.destroyed;
            // If any chunk under the slice is missing, the tick ends without carving. waitTicks
            // then grows by one per tick.
            if (!ensureSliceLoaded(world, job, cbp)) {
                // After 600 waiting ticks (30 seconds at 20 ticks per second) the job gives up,
                // releases its tickets and ends without the beam effect.
                if (++job.waitTicks > 600) {
                    releaseTickets(world, job);
                    player.method_7353(class_2561.method_43471("message.academycity.railgun_chunk_timeout"), true);
                    return true;
                }
                // The loading notice is shown on waits 1, 101, 201 and so on, not on every tick.
                if (job.waitTicks % 100 == 1)
                    player.method_7353(class_2561.method_43471("message.academycity.railgun_loading"), true);
                return false;
            }
            job.waitTicks = 0;
            // The scan covers a cube of side 2·radius+3 around the centre block; radius 2 gives
            // 7×7×7 = 343 positions. If a slice is resumed on a later tick, it is rescanned from
            // its start, and already-cleared air is skipped by railgunBreakable.
            for (int ox = -job.radius - 1; ox <= job.radius + 1 && budget > 0 && job.destroyed < job.maxBlocks; ox++)
                for (int oy = -job.radius - 1; oy <= job.radius + 1 && budget > 0 && job.destroyed < job.maxBlocks; oy++)
                    for (int oz = -job.radius - 1; oz <= job.radius + 1 && budget > 0 && job.destroyed < job.maxBlocks; oz++) {
                        class_2338 pos = cbp.method_10069(ox, oy, oz);
                        // v runs from the exact slice centre to the centre of the candidate block.
                        class_243 v = new class_243(pos.method_10263() + 0.5 - center.field_1352,
                                pos.method_10264() + 0.5 - center.field_1351,
                                pos.method_10260() + 0.5 - center.field_1350);
                        // dir has unit length, so along is the block's signed distance along the
                        // beam.
                        double along = v.method_1026(job.dir);
                        // Only blocks in a one-block-thick disc across the beam.
                        if (Math.abs(along) > 0.5) continue;
                        // The squared distance from the beam axis follows by Pythagoras. Example:
                        // with dir (1,0,0) and v (0.3,2,0), along is 0.3 and perpSq is 4.09 − 0.09
                        // = 4, which is inside radius 2.
                        double perpSq = v.method_1027() - along * along;
                        if (perpSq > (double) job.radius * job.radius) continue;
                        class_2680 state = world.method_8320(pos);
                        // Any state that carries a fluid is replaced with air here and counts
                        // toward both the budget and maxBlocks. This must come first, because
                        // railgunBreakable rejects fluid states.
                        if (!state.method_26227().method_15769()) {
                            // Fluids are cleared without drops.
                            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                            job.destroyed++;
                            budget--;
                            continue;
                        }
                        // railgunBreakable decides the remaining cases: air, listed protected
                        // blocks, and unbreakable blocks without breakBedrock.
                        if (!railgunBreakable(state, world, pos, job.breakBedrock)) continue;
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                        // Only a fraction of the broken blocks drop items.
                        class_2248 block = state.method_26204();
                        // field_22109 uses the debris chance, class_2431 instances use the ore
                        // chance, and everything else uses the general railgun chance.
                        float dropChance = block == class_2246.field_22109 ? AbilityLevels.RAILGUN_DEBRIS_DROP_CHANCE
                                : (block instanceof class_2431) ? AbilityLevels.RAILGUN_ORE_DROP_CHANCE
                                : AbilityLevels.RAILGUN_DROP_CHANCE;
                        // A single random roll per block decides whether all of its drops spawn.
                        // Drops are computed from the state with a null breaker.
                        if (random.method_43057() < dropChance)
                            for (class_1799 stack : class_2248.method_9562(state, world, pos, null))
                                if (!stack.method_7960()) {
                                    class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                                    // Each drop gets a small random push of up to ±0.15
                                    // horizontally and 0 to 0.2 upward from the block centre.
                                    item.method_18800((random.method_43058() - 0.5) * 0.3, random.method_43058() * 0.2, (random.method_43058() - 0.5) * 0.3);
                                    world.method_8649(item);
                                }
                        job.destroyed++;
                        budget--;
                    }
            // lastDestroyed only moves on slices that removed something, so the beam ends at the
            // last real cut, not at the scan end.
            if (job.destroyed > destroyedBefore) job.lastDestroyed = center;
            // Out of budget partway through the slice: its rest is carved on the next tick.
            if (budget <= 0 && job.destroyed < job.maxBlocks) break;
            // Area damage around each slice.
            class_238 aoe = new class_238(center, center).method_1014(job.aoeRadius);
            for (class_1309 e : world.method_8390(class_1309.class, aoe, en -> en.method_5805() && en != player)) {
                double dist = e.method_19538().method_1022(center);
                // The +1 in the denominator leaves some damage at the cube's face. Example:
                // aoeRadius 3 and distance 2 gives 1 − 2/4 = 0.5.
                double fall = Math.max(0.0, 1.0 - dist / (job.aoeRadius + 1.0));
                float dmg = (float) (job.damage * fall * AbilityLevels.RAILGUN_AOE_FACTOR);
                if (dmg <= 0f) continue;
                // Entities close to several slices are damaged once per slice, but masteryOnce
                // grants them mastery only once per tunnel.
                e.method_5643(withPlayerAttacker(world, player, world.method_48963().method_48831()), dmg);
                // Mastery is granted once per entity per tunnel.
                if (job.masteryOnce.add(e.method_5667()))
                    AbilityManager.addMastery(player, AbilityType.ELECTROMASTER, Math.min(dmg, e.method_6063()));
                // Knock the victim away from the beam.
                class_243 kb = e.method_19538().method_1020(center).method_1029().method_1021(1.5);
                e.method_5762(kb.field_1352, 0.3, kb.field_1350);
                e.field_6037 = true;
            }
            // Every live class_1511 entity in the area takes a fixed 1 damage per slice.
            for (class_1511 c : world.method_8390(class_1511.class, aoe, class_1297::method_5805))
                c.method_5643(withPlayerAttacker(world, player, world.method_48963().method_48831()), 1.0f);
            if (job.slice % 4 == 0)
                world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351, center.field_1350, 1, 0.5, 0.5, 0.5, 0.0);
            if (job.slice % 8 == 0)
                world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                        class_3417.field_15152, class_3419.field_15248, 0.35f, 1.3f);
            // d advances only after the whole slice is done, so a slice cut short by the budget
            // repeats on the next tick.
            job.d += AbilityLevels.RAILGUN_SLICE_STEP;
            job.slice++;
        }
        // The job ends only on these two limits. Running out of per-tick budget just waits for the
        // next tick.
        if (job.d > job.scanLen || job.destroyed >= job.maxBlocks) {
            releaseTickets(world, job);
            // Beam effect along the tunnel.
            class_243 visualEnd = job.lastDestroyed != null
                    ? job.lastDestroyed
                    : job.from.method_1019(job.dir.method_1021(Math.min(job.scanLen, 128.0)));
            sendFxAll(world, ModNetworking.FX_RAILGUN, new double[]{
                    job.from.field_1352, job.from.field_1351, job.from.field_1350,
                    visualEnd.field_1352, visualEnd.field_1351, visualEnd.field_1350, 1.0});
            world.method_43128(null, visualEnd.field_1352, visualEnd.field_1351, visualEnd.field_1350,
                    class_3417.field_15152, class_3419.field_15248, 1.0f, 1.0f);
            return true;
        }
        return false;
    }

    /** Adds tickets for the not yet loaded chunks around the tunnel at distance d. */
    private static void warmChunks(class_3218 world, TunnelJob job, double d) {
        // Points more than one block past the scan length are never requested.
        if (d > job.scanLen + 1.0) return;
        class_243 center = job.from.method_1019(job.dir.method_1021(d));
        // The chunk range covers radius+1 blocks on x and z around the point. Height is ignored
        // because tickets are per column.
        int cx0 = ((int) Math.floor(center.field_1352) - job.radius - 1) >> 4;
        int cx1 = ((int) Math.floor(center.field_1352) + job.radius + 1) >> 4;
        int cz0 = ((int) Math.floor(center.field_1350) - job.radius - 1) >> 4;
        int cz1 = ((int) Math.floor(center.field_1350) + job.radius + 1) >> 4;
        for (int cx = cx0; cx <= cx1; cx++)
            for (int cz = cz0; cz <= cz1; cz++) {
                // Chunks that are already fully loaded get no ticket from this job.
                if (isChunkFullyLoaded(world, cx, cz)) continue; // already loaded
                long key = class_1923.method_8331(cx, cz);
                // Adding to ticketKeys first keeps each chunk to one ticket per job, which matches
                // the single removal in releaseTickets.
                if (job.ticketKeys.add(key))
                    world.method_14178().method_17297(
                            class_3230.field_14031,
                            new class_1923(cx, cz), 1, class_1923.field_35107);
            }
    }

    /** Checks that the chunks of the current slice are fully loaded, requesting missing ones. */
    private static boolean ensureSliceLoaded(class_3218 world, TunnelJob job, class_2338 cbp) {
        // Every missing chunk under the slice is requested in one pass instead of stopping at the
        // first, so they load in parallel.
        boolean loaded = true;
        int cx0 = (cbp.method_10263() - job.radius - 1) >> 4;
        int cx1 = (cbp.method_10263() + job.radius + 1) >> 4;
        int cz0 = (cbp.method_10260() - job.radius - 1) >> 4;
        int cz1 = (cbp.method_10260() + job.radius + 1) >> 4;
        for (int cx = cx0; cx <= cx1; cx++)
            for (int cz = cz0; cz <= cz1; cz++) {
                if (isChunkFullyLoaded(world, cx, cz)) continue;
                loaded = false;
                long key = class_1923.method_8331(cx, cz);
                if (job.ticketKeys.add(key))
                    world.method_14178().method_17297(
                            class_3230.field_14031,
                            new class_1923(cx, cz), 1, class_1923.field_35107);
            }
        return loaded;
    }

    private static boolean isChunkFullyLoaded(class_3218 world, int cx, int cz) {
        // Chunk presence is checked before the chunk is fetched. Only status
        // class_2806.field_12803 counts as fully loaded.
        if (!world.method_8393(cx, cz)) return false;
        class_2791 chunk = world.method_8497(cx, cz);
        return chunk != null && chunk.method_12009() == class_2806.field_12803;
    }

    /**
     * Tickets are removed with the same type, level and argument used to add them, or they would
     * not match.
     */
    private static void releaseTickets(class_3218 world, TunnelJob job) {
        for (long key : job.ticketKeys)
            world.method_14178().method_17300(
                    class_3230.field_14031,
                    new class_1923(key), 1, class_1923.field_35107);
        // Clearing the set makes a second release of the same job do nothing.
        job.ticketKeys.clear();
    }

    private static void tickArrowDeflection(MinecraftServer server) {
        // Runs every tick for each online player whose Electromaster level is at least 5.
        for (class_3222 p : server.method_3760().method_14571()) {
            if (AbilityManager.getLevel(p, AbilityType.ELECTROMASTER) < 5) continue; // passive deflect at Lv5
            class_3218 world = p.method_51469();
            // The reference point is raised above the player's position by 0.6 of the height value
            // from method_18381 for the current pose.
            class_243 eye = p.method_19538().method_1031(0, p.method_18381(p.method_18376()) * 0.6, 0);
            for (class_1665 proj : world.method_8390(class_1665.class,
                    new class_238(eye, eye).method_1014(DEFLECT_RADIUS),
                    e -> e.method_5805() && !e.method_31481() && e.method_24921() != p)) {
                class_243 toPlayer = eye.method_1020(proj.method_19538());
                class_243 vel = proj.method_18798();
                // Only moving projectiles that approach the player.
                if (vel.method_1027() < 0.01 || toPlayer.method_1026(vel) <= 0) continue;
                // The velocity is reversed at full speed, and method_7432 is then called with the
                // defending player.
                proj.method_18799(vel.method_1021(-1.0));
                proj.field_6037 = true;
                proj.method_7432(p);
                sendFxAll(world, ModNetworking.FX_RAILGUN, new double[]{
                        proj.method_23317(), proj.method_23318(), proj.method_23321(),
                        eye.field_1352, eye.field_1351, eye.field_1350, 2.0});
                world.method_14199(class_2398.field_29644, proj.method_23317(), proj.method_23318() + 0.3,
                        proj.method_23321(), 12, 0.3, 0.3, 0.3, 0.1);
                world.method_43128(null, proj.method_23317(), proj.method_23318(), proj.method_23321(),
                        class_3417.field_14956, class_3419.field_15248, 0.5f, 2.0f);
            }
        }
    }

    /** Whether the railgun tunnel may remove this block. */
    private static boolean railgunBreakable(class_2680 state, class_3218 world, class_2338 pos, boolean breakBedrock) {
        // Air is never broken here. Fluid states are also refused, because tickTunnel clears them
        // before asking.
        if (state.method_26215() || !state.method_26227().method_15769()) return false;
        class_2248 b = state.method_26204();
        // Blocks the railgun never breaks.
        if (b == class_2246.field_10499 || b == class_2246.field_10027 || b == class_2246.field_10613
                || b == class_2246.field_10398 || b == class_2246.field_10465
                || b == class_2246.field_10369 || b == class_2246.field_16540
                || b == class_2246.field_10525 || b == class_2246.field_10395
                || b == class_2246.field_10263)
            return false;
        // field_10316 is always breakable and skips the hardness check.
        if (b == class_2246.field_10316)
            return true;
        // Every other block with non-negative hardness is broken, however hard it is.
        float hardness = state.method_26214(world, pos);
        if (hardness < 0) return breakBedrock; // unbreakable blocks only when breakBedrock is set
        return true;
    }

    // ---- Teleporter : skill 1 Teleportation Shard ----

    /** Teleports an iron nugget into the targeted living entity; needs a target. */
    public static void teleportShard(class_3222 player, int targetId, class_243 aim) {
        // Creative skips the nugget check and keeps the nugget.
        boolean creative = player.method_7337();
        if (!creative && !player.method_6047().method_31574(class_1802.field_8675)) {
            player.method_7353(class_2561.method_43471("message.academycity.no_iron_nugget"), true);
            return;
        }
        class_3218 world = player.method_51469();
        if (targetId >= 0) {
            class_1297 target = world.method_8469(targetId);
            // Only living, alive entities other than the caster are valid. Every other case ends
            // in the no-target message.
            if (target instanceof class_1309 living && target.method_5805() && target != player) {
                // Range is measured between the two positions and checked before the nugget is
                // used, so an out-of-range try costs nothing.
                if (player.method_19538().method_1022(target.method_19538()) > 32.0) {
                    player.method_7353(class_2561.method_43471("message.academycity.out_of_range"), true);
                    return;
                }
                int level = AbilityManager.getLevel(player, AbilityType.TELEPORTER);
                float damage = AbilityLevels.val(AbilityLevels.TELEPORT_DAMAGE, level);
                // The nugget is consumed only once the hit is certain.
                if (!creative) player.method_6047().method_7934(1);
                living.method_5643(withPlayerAttacker(world, player, world.method_48963().method_48831()), damage);
                // Mastery equals the damage, capped at the target's max health.
                AbilityManager.addMastery(player, AbilityType.TELEPORTER, Math.min(damage, living.method_6063()));
                world.method_14199(class_2398.field_11215, target.method_23317(), target.method_23318() + target.method_17682() / 2.0F, target.method_23321(), 10, 0.3, 0.5, 0.3, 0.5);
                world.method_43128(null, target.method_19538().field_1352, target.method_19538().field_1351,
                        target.method_19538().field_1350,
                        class_3417.field_15210, class_3419.field_15248, 0.8f, 0.7f);
                return;
            }
        }
        player.method_7353(class_2561.method_43471("message.academycity.no_target"), true);
    }

    // ---- Teleporter : blink from level 4 ----

    public static void onBlink(class_3222 player, double tx, double ty, double tz) {
        // Blink has its own unlock level, separate from the level-0 check used by skill 1 and 2.
        int level = AbilityManager.getLevel(player, AbilityType.TELEPORTER);
        if (level < AbilityLevels.BLINK_UNLOCK_LEVEL) {
            player.method_7353(class_2561.method_43471("message.academycity.blink_locked"), true);
            return;
        }
        class_3218 world = player.method_51469();
        class_243 target = new class_243(tx, ty, tz);
        // Maximum range depends on the level.
        int maxRange = AbilityLevels.BLINK_MAX_RANGE[AbilityLevels.clampLevel(level) - 1];
        if (player.method_19538().method_1022(target) > maxRange) {
            player.method_7353(class_2561.method_43471("message.academycity.blink_out_of_range"), true);
            return;
        }
        // If a block lies on the line to the target, land just in front of it.
        target = stickToWall(world, player, target);
        // canBlink checks the adjusted target, so a point moved in front of a wall must still have
        // free feet and head blocks.
        if (!canBlink(world, player, target)) {
            player.method_7353(class_2561.method_43471("message.academycity.blink_failed"), true);
            return;
        }
        teleportPlayer(player, world, target);
    }

    /** If the look ray hits a block before (or about at) the target, moves the target in front of that block. */
    private static class_243 stickToWall(class_3218 world, class_3222 player, class_243 target) {
        class_243 eye = player.method_33571();
        // The probe continues 0.1 past the target, so a wall surface right at the target is still
        // found.
        class_243 norm = target.method_1020(eye).method_1029();
        class_243 probeEnd = target.method_1019(norm.method_1021(0.1)); // probe slightly past the target
        class_3965 hit = world.method_17742(new class_3959(eye, probeEnd,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        if (hit.method_17783() == class_239.class_240.field_1333) return target; // nothing in the way
        double hitDist = eye.method_1022(hit.method_17784());
        double targetDist = eye.method_1022(target);
        // The 0.15 tolerance treats walls just past the target as in the way. Example: wall hit at
        // 10.0 and target at 10.05 gives a landing point at 9.6.
        if (hitDist > targetDist + 0.15) return target; // block is beyond the target
        // Back off 0.4 from the hit point toward the eye.
        class_243 back = hit.method_17784().method_1020(eye).method_1029();
        // The 0.4 back-off keeps the landing point off the wall face. canBlink's 0.6 tolerance
        // then still accepts this point.
        return hit.method_17784().method_1020(back.method_1021(0.4));
    }

    private static void teleportPlayer(class_3222 player, class_3218 world, class_243 target) {
        // A ridden vehicle is moved along if it fits at the target; otherwise the player dismounts.
        class_1297 vehicle = player.method_5854();
        if (vehicle != null) {
            // The vehicle keeps its horizontal offset from the player. Its height is set so its
            // box bottom keeps its offset from its position.
            double relX = vehicle.method_23317() - player.method_23317(), relZ = vehicle.method_23321() - player.method_23321();
            class_243 vehicleTarget = new class_243(target.field_1352 + relX,
                    target.field_1351 + (vehicle.method_5829().field_1322 - vehicle.method_23318()),
                    target.field_1350 + relZ);
            // The vehicle moves only if its target chunk is present and its box fits. Otherwise
            // the player dismounts and moves alone.
            if (world.method_8393((int) vehicleTarget.method_10216() >> 4, (int) vehicleTarget.method_10215() >> 4)
                    && canPlaceEntity(world, vehicle, vehicleTarget)) {
                vehicle.method_5859(vehicleTarget.field_1352, vehicleTarget.field_1351, vehicleTarget.field_1350);
            } else {
                player.method_5848();
                player.method_5859(target.field_1352, target.field_1351, target.field_1350);
                player.method_7353(class_2561.method_43471("message.academycity.blink_dismount"), true);
            }
        } else {
            player.method_5859(target.field_1352, target.field_1351, target.field_1350);
        }
        // field_6017 is zeroed and AbilityManager's fall immunity is granted after every blink,
        // whichever branch ran.
        player.field_6017 = 0.0F;
        AbilityManager.grantFallImmunity(player);
        // The effect and sound use the player's position after the move.
        sendFxAll(world, ModNetworking.FX_BLINK,
                new double[]{player.method_23317(), player.method_23318(), player.method_23321()});
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
    }

    /** Whether the entity's bounding box, moved to the target, overlaps no block collision shape. */
    private static boolean canPlaceEntity(class_3218 world, class_1297 entity, class_243 target) {
        // The entity's current box is shifted by the offset from its position to the target.
        class_238 box = entity.method_5829().method_989(
                target.field_1352 - entity.method_23317(), target.field_1351 - entity.method_23318(),
                target.field_1350 - entity.method_23321());
        // Shrinking by eps keeps exact face contact from counting a neighbour block. Example: minX
        // 5.0 and maxX 6.0 test only column 5.
        final double eps = 1.0e-4;
        int x0 = (int) Math.floor(box.field_1323 + eps), x1 = (int) Math.floor(box.field_1320 - eps);
        int y0 = (int) Math.floor(box.field_1322 + eps), y1 = (int) Math.floor(box.field_1325 - eps);
        int z0 = (int) Math.floor(box.field_1321 + eps), z1 = (int) Math.floor(box.field_1324 - eps);
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    // Any block position whose collision shape is not empty rejects the placement.
                    if (!world.method_8320(pos).method_26220(world, pos).method_1110())
                        return false;
                }
        return true;
    }

    /** The blink target must be loaded, not solid at feet or head, and visible from the eye. */
    private static boolean canBlink(class_3218 world, class_3222 player, class_243 target) {
        class_2338 tp = class_2338.method_49638(target);
        // The target chunk must be present, or the blink fails.
        if (!world.method_8393(tp.method_10263() >> 4, tp.method_10260() >> 4)) return false;
        class_2680 below = world.method_8320(tp);
        class_2680 head = world.method_8320(tp.method_10084());
        // The block containing the target and the block above it must both fail the method_26212
        // test.
        if (below.method_26212(world, tp) || head.method_26212(world, tp.method_10084())) return false;
        // A block hit more than 0.6 away from the target blocks the blink.
        class_243 eye = player.method_33571();
        class_3965 hit = world.method_17742(new class_3959(eye, target,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        // A hit within 0.6 of the target is accepted, which allows targets that stickToWall pulled
        // 0.4 off a wall.
        if (hit.method_17783() != class_239.class_240.field_1333 && hit.method_17784().method_1022(target) > 0.6)
            return false;
        return true;
    }

    // ---- Ability selection ----

    /** Grants the chosen ability only while the player owns none yet. */
    public static void onSelectAbility(class_3222 player, int index) {
        AbilityType[] all = AbilityType.values();
        // Out-of-range indexes are ignored without a message.
        if (index < 0 || index >= all.length) return;
        AbilityType chosen = all[index];
        // Only a player with no owned abilities can choose, so later calls do nothing.
        if (AbilityManager.getData(player).ownedAbilities.isEmpty()) {
            AbilityManager.grantAbility(player, chosen);
            // The new ability becomes current before the sync below, so the client gets both the
            // grant and the selection.
            AbilityManager.setCurrentAbility(player.method_5667(), chosen);
            player.method_5682().method_3760().method_14577(player);
            player.method_7353(class_2561.method_43469("message.academycity.ability_unlocked", chosen.displayName()), false);
            ModNetworking.syncTo(player);
            AbilityManager.updateFlight(player);
        }
    }

    /** DEBUG: sets the level of an ability. */
    public static void onDebugSet(class_3222 player, int index, int level) {
        AbilityType[] all = AbilityType.values();
        if (index < 0 || index >= all.length) return;
        AbilityType a = all[index];
        // The index is checked here, but the level is passed on to AbilityManager as given.
        AbilityManager.setDebugLevel(player, a, level);
        // After the change, the player-list call, client sync and flight re-check run in the same
        // order as in onSelectAbility.
        player.method_5682().method_3760().method_14577(player);
        ModNetworking.syncTo(player);
        AbilityManager.updateFlight(player);
        player.method_7353(class_2561.method_43469("message.academycity.debug_set", a.displayName(), level), true);
    }

    /** Switches to the ability at index if owned; any other index cycles to the next owned ability. */
    public static void onWheelSwitch(class_3222 player, int index) {
        // The owned set is copied into a list to get a stable order for cycling.
        List<AbilityType> owned = new ArrayList<>(AbilityManager.getData(player).ownedAbilities);
        if (owned.isEmpty()) return;
        AbilityType current = AbilityManager.getCurrentAbility(player);
        // A valid index selects that ability only if it is owned. Otherwise the current ability
        // stays.
        if (index >= 0 && index < AbilityType.values().length) {
            AbilityType target = AbilityType.values()[index];
            if (owned.contains(target)) AbilityManager.setCurrentAbility(player.method_5667(), target);
        } else {
            // Cycling starts from the owned list's first entry when there is no current ability or
            // it is not owned (indexOf gives -1). Example: owned [A, B] with current B wraps to A.
            int idx = current == null ? -1 : owned.indexOf(current);
            AbilityManager.setCurrentAbility(player.method_5667(), owned.get((idx + 1) % owned.size()));
            ModNetworking.syncTo(player);
        }
    }

    // ---- Server ticking + shared helpers ----

    public static void registerServerEvents() {
        // Runs at the end of every server tick. Paralysis and tunnels are processed per world, and
        // the rest once per server.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                AbilityManager.tickParalysis(world);
                tickTunnels(world);
            }
            tickArrowDeflection(server);
            AbilityManager.tickDarknessImmunity(server);
            AbilityManager.tickFallImmunity(server);
            // The tick counter modulo 20 triggers a full resync about once per second.
            if (server.method_3780() % 20 == 0) {
                // Resync every player once per second and re-evaluate flight.
                for (class_3222 p : server.method_3760().method_14571()) { ModNetworking.syncTo(p); AbilityManager.updateFlight(p); }
            }
        });
    }

    /** A damage source of the same type as base, with the player as attacker. */
    private static class_1282 withPlayerAttacker(class_3218 world, class_1657 player, class_1282 base) {
        // The new source keeps the base source's type from method_48793 and names the player as
        // attacker.
        return new class_1282(base.method_48793(), player);
    }

    /** Nearest living entity (other than exclude) whose bounding box the segment from → end crosses. */
    private static class_1297 raycastEntity(class_3218 world, class_1657 exclude, class_243 from, class_243 end) {
        // The candidate box encloses the whole segment plus 1.5 blocks, and only living entities
        // are considered.
        class_238 box = new class_238(from, end).method_1014(1.5);
        List<class_1309> candidates = world.method_8390(class_1309.class, box, e -> e != exclude && e.method_5805());
        class_1309 nearest = null;
        double nearestDist = Double.MAX_VALUE;
        class_243 dir = end.method_1020(from);
        double len = dir.method_1033();
        class_243 norm = dir.method_1029();
        for (class_1309 e : candidates) {
            class_238 eb = e.method_5829();
            // Each candidate gets an exact ray-box test, and the closest entry point wins. The
            // method returns null when nothing is crossed.
            Optional<class_243> hit = rayBox(from, norm, len, eb);
            if (hit.isPresent()) {
                double d = from.method_1022(hit.get());
                if (d < nearestDist) { nearestDist = d; nearest = e; }
            }
        }
        return nearest;
    }

    /** Slab method (unit dir): earliest point on the box along dir within maxLen, or empty on miss. */
    private static Optional<class_243> rayBox(class_243 o, class_243 d, double maxLen, class_238 b) {
        // t is limited to [0, maxLen]. A ray starting inside the box keeps tmin 0 and returns the
        // origin.
        double tmin = 0, tmax = maxLen;
        for (int i = 0; i < 3; i++) {
            double origin = i == 0 ? o.field_1352 : i == 1 ? o.field_1351 : o.field_1350;
            double dir = i == 0 ? d.field_1352 : i == 1 ? d.field_1351 : d.field_1350;
            double min = i == 0 ? b.field_1323 : i == 1 ? b.field_1322 : b.field_1321;
            double max = i == 0 ? b.field_1320 : i == 1 ? b.field_1325 : b.field_1324;
            // On an axis the ray runs parallel to, it misses unless the origin already lies within
            // that slab.
            if (Math.abs(dir) < 1.0e-8) {
                if (origin < min || origin > max) return Optional.empty();
            } else {
                // Example: origin (0,0,0), dir (1,0,0) and a box spanning x 3 to 4 gives t1 3 and
                // t2 4, so the hit is (3,0,0).
                double t1 = (min - origin) / dir, t2 = (max - origin) / dir;
                if (t1 > t2) { double tmp = t1; t1 = t2; t2 = tmp; }
                tmin = Math.max(tmin, t1); tmax = Math.min(tmax, t2);
                if (tmin > tmax) return Optional.empty();
            }
        }
        return Optional.of(o.method_1019(d.method_1021(tmin)));
    }

    /** Sends a cosmetic FX to every player in that world. */
    public static void sendFxAll(class_3218 world, int kind, double[] a) {
        // The server-wide player list is filtered, so only players in this world get the effect.
        for (class_3222 p : world.method_8503().method_3760().method_14571())
            if (p.method_51469() == world) ModNetworking.sendFx(p, kind, a);
    }
}
