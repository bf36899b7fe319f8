/*
 * Tests the Electromaster's primary skill, sent with key.mouse.5 through text commands. A single
 * shock damages the zombie in the crosshair and earns mastery. An aimed strike at higher XP hurts
 * with distance falloff and primes TNT. A shock into water kills every zombie standing in it while
 * capping the mastery gain, and a player without level or ability only gets an action-bar answer.
 * The entities and health helpers are reused by the other test classes.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.joined;
import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.network.ModNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1541;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Game;

class ElectroShockTest {

    /**
     * Returns the server world's entities of the given class, in the world's own order; other
     * tests use it to find summoned mobs and projectiles.
     */
    static List<class_1297> entities(Class<?> type) {
        return Game.player.method_51469().entities().stream().filter(type::isInstance).toList();
    }

    static float health(class_1297 e) {
        // The cast throws ClassCastException for any entity that is not of this mob type.
        return ((class_1308) e).getHealth();
    }

    @Test
    void shockHitsTheEntityUnderTheCrosshair() {
        TestGame.choose("Electromaster");
        // XP level 5 is the lowest level at which, by the last test's message, the ability
        // awakens.
        run("xp 5", "summon minecraft:zombie 6 64 0.5", "press key.mouse.5", "tick");
        class_1297 zombie = entities(class_1308.class).get(0);
        // The untouched zombie in the last test keeps 20 health, so this shock dealt 4 damage, and
        // one shock earned 8 mastery from zero.
        assertEquals(16f, health(zombie));
        assertEquals(8L, AbilityManager.getMastery(Game.player, AbilityType.ELECTROMASTER));
        String frame = joined(TestGame.frame());
        assertTrue(frame.contains("rgb 0.35 0.65 1.00=1") && frame.contains("electric_spark"), frame);
        // The hit also adds a client-only entity to the client world besides the spark particles.
        assertTrue(Game.client.field_1687.clientOnly.stream().anyMatch(e -> e instanceof class_1538));
    }

    @Test
    void aimRayStrikePrimesTntAndHurtsWithFalloff() {
        TestGame.choose("Electromaster");
        run("tick 17", "xp 30", "setblock minecraft:tnt 8 65 0", "summon minecraft:zombie 9 64 3", "press key.mouse.5", "tick");
        float h = health(entities(class_1308.class).get(0));
        // Health strictly between 0 and 20 shows the zombie, 3 blocks off the ray at z 3, took
        // partial rather than full or no damage.
        assertTrue(h > 0 && h < 20, "falloff damage: " + h);
        assertEquals(1, entities(class_1541.class).size());
        assertTrue(Game.player.method_51469().method_8320(new class_2338(8, 65, 0)).method_27852(class_2246.field_10375));
        String frame = joined(TestGame.frame());
        assertTrue(frame.contains("rgb 0.35 0.65 1.00=7"), frame);
        run("press key.mouse.5");
        assertEquals(9, ((class_1541) entities(class_1541.class).get(0)).getFuse(), "a 10-tick fuse, one tick on");
    }

    @Test
    void shockInWaterKillsEveryoneInItWithMasteryCapped() {
        TestGame.choose("Electromaster");
        run("xp 5", "fill minecraft:water 10 64 -4 30 65 4");
        // Places 60 zombies on a grid: x runs 12 to 26 from i % 15, and z takes -1.5, -0.5, 0.5
        // and 1.5 from i / 15. Every position lies inside the water filled from x 10 to 30 and z
        // -4 to 4.
        for (int i = 0; i < 60; i++) run("summon minecraft:zombie " + (12 + i % 15) + " 64 " + (i / 15 - 1.5));
        run("press key.mouse.5", "tick");
        assertEquals(0, entities(class_1308.class).size());
        // Taking away the 8 that one plain shock earns in the first test leaves exactly 1000, so
        // sixty kills together add no more than that cap.
        assertEquals(1000L, AbilityManager.getMastery(Game.player, AbilityType.ELECTROMASTER) - 8);
    }

    @Test
    void withoutLevelOrAbilityTheServerOnlyAnswers() {
        TestGame.fresh();
        // Sends the skill packet directly, bypassing the key, before any ability exists; the
        // server answers only in the action bar.
        ModNetworking.sendSkill1(-1, 0, 0, 0);
        assertTrue(run("tick").contains("[action bar] You have no ability"));
        TestGame.choose("Electromaster");
        run("summon minecraft:zombie 6 64 0.5");
        assertTrue(run("press key.mouse.5").contains("[action bar] Your ability awakens at XP level 5"));
        // The zombie keeps its full 20 health, so the refused press did no damage.
        assertEquals(20f, health(entities(class_1308.class).get(0)));
    }
}
