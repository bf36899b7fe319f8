/*
 * Tests the Teleporter. The primary skill fires a shard that uses an iron nugget. Blink moves the
 * player the set distance ahead and resets fall distance, and alt+scroll sets that distance.
 * Blinks are refused when out of range or aimed into a solid block, and a wall cuts them short. A
 * ridden mount goes along when it fits at the target, and otherwise the player dismounts and
 * arrives alone.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridatec.academycity.client.ClientAbilityState;
import com.pridatec.academycity.network.ModNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Game;

class TeleporterTest {

    /**
     * Shared setup: Teleporter with XP 30, which is Lv4, plus 20 ticks so the level takes effect
     * before the test.
     */
    static void teleporterLv4() {
        TestGame.choose("Teleporter");
        run("xp 30", "tick 20");
    }

    @Test
    void shardHitsTheTargetAndUsesANugget() {
        TestGame.choose("Teleporter");
        run("xp 20", "tick 20", "summon minecraft:zombie 6 64 0.5");
        // Without a nugget the shard is refused; with two, one shot kills the zombie and one
        // nugget is left, and the next press finds no target.
        assertTrue(run("press key.mouse.5").contains("[action bar] Hold an iron nugget to teleport"));
        run("give minecraft:iron_nugget 2", "press key.mouse.5", "tick");
        assertTrue(ElectroShockTest.entities(net.minecraft.class_1308.class).isEmpty());
        assertEquals(1, Game.player.method_6047().method_7947());
        assertTrue(run("press key.mouse.5").contains("[action bar] No target"));
    }

    @Test
    void blinkLandsBlinkDistanceAheadAndHoldsFallDistance() {
        teleporterLv4();
        // The default blink distance of 32 from x 0.5 lands at x 32.5.
        run("press key.keyboard.g");
        assertEquals(32.5, Game.player.method_23317(), 0.01);
        run("tick 3");
        assertTrue(Game.player.method_23318() < 65.6);
        // Fall distance stays zero after the blink, so landing does no fall damage.
        assertEquals(0f, Game.player.field_6017);
    }

    @Test
    void altScrollSetsTheBlinkDistance() {
        teleporterLv4();
        // Three alt-scroll notches add one block each: 32 + 3 = 35.
        run("scroll 3 alt");
        assertEquals(35.0, ClientAbilityState.INSTANCE.blinkDistance);
        run("scroll 30 alt ctrl", "scroll 1");
        // 128 - 35 = 93 is not a multiple of the 30 notches, so the distance stopped at an upper
        // limit of 128; the plain scroll moved the hotbar slot instead.
        assertEquals(128.0, ClientAbilityState.INSTANCE.blinkDistance);
        assertEquals(8, Game.player.getInventory().selectedSlot);
        assertTrue(TestGame.frame().contains("text Alt+Scroll: dist 128m"));
        // Resets the shared client state so later tests blink 32 blocks.
        ClientAbilityState.INSTANCE.blinkDistance = 32;
    }

    @Test
    void refusalsWallStopAndSolidTarget() {
        teleporterLv4();
        // A blink packet aimed 200 blocks away is refused for range, and the player does not move.
        ModNetworking.sendBlink(200, 65, 0.5);
        assertTrue(run("tick").contains("[action bar] Blink distance out of range"));
        // A stone wall at x 10 cuts the blink short, leaving the player just before the wall.
        run("fill minecraft:stone 10 64 -2 10 67 2", "press key.keyboard.g");
        assertEquals(9.6, Game.player.method_23317(), 0.05);
        run("fill minecraft:air 10 64 -2 10 67 2", "tp 0.5 64 0.5", "setblock minecraft:stone 20 65 0");
        // The target block at 20 65 0 is solid, so the blink is refused and the player stays at x
        // 0.5.
        ModNetworking.sendBlink(20.5, 64.5, 0.5);
        assertTrue(run("tick").contains("[action bar] Cannot blink there"));
        assertEquals(0.5, Game.player.method_23317(), 0.01);
    }

    @Test
    void ridingVehicleGoesAlongIfItFitsElseThePlayerDismounts() {
        teleporterLv4();
        class_3222 p = Game.player;
        run("summon minecraft:villager 0.5 64 0.5");
        class_1297 villager = ElectroShockTest.entities(class_1646.class).get(0);
        // Mounted on the villager, a blink carries the mount along 32 blocks and the player stays
        // riding it.
        p.startRiding(villager);
        run("tick", "press key.keyboard.g", "tick");
        assertEquals(32.5, villager.method_23317(), 0.01);
        assertSame(villager, p.method_5854());

        run("tp 0.5 64 0.5");
        villager.method_5859(0.5, 64, 0.5);
        run("tick");
        class_243 target = p.method_33571().method_1031(32, 0, 0);
        // Stone two blocks above the target's floor, at x 32, leaves no room for the mount, so the
        // player dismounts and lands alone at x 32.5.
        run("setblock minecraft:stone 32 " + ((int) Math.floor(target.field_1351) + 2) + " 0");
        assertTrue(run("press key.keyboard.g").contains("[action bar] Your mount could not follow the blink"));
        assertNull(p.method_5854());
        assertEquals(32.5, p.method_23317(), 0.01);
    }
}
