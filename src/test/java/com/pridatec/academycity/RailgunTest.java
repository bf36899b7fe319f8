/*
 * Tests the Electromaster's second skill, the railgun, fired with key.mouse.4 while holding ammo.
 * A Lv4 shot kills, uses one ammo item, carves a tunnel and draws its beam. Shots are refused
 * without ammo, below Lv4 and while one is still firing. The tests also cover chunk tickets for a
 * long tunnel, bedrock that yields only to stronger ammo, and arrows turned back at Lv5.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.joined;
import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1308;
import net.minecraft.class_1665;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import standin.Game;

class RailgunTest {

    static boolean air(int x, int y, int z) {
        // True when the server world holds air at the given position.
        return Game.player.method_51469().method_8320(new class_2338(x, y, z)).method_26215();
    }

    @Test
    void lv4ShotHitsUsesAmmoCarvesTheTunnelAndDrawsTheBeam() {
        TestGame.choose("Electromaster");
        // XP 30 gives Lv4, as the Lv4 setups in other tests use it; one of three ingots is spent
        // per shot.
        run("xp 30", "give minecraft:iron_ingot 3", "summon minecraft:zombie 10 64 0.5", "press key.mouse.4", "tick 2");
        assertTrue(ElectroShockTest.entities(class_1308.class).isEmpty());
        assertEquals(2, Game.player.method_6047().method_7947());
        // Open air at x 40 and 60 but solid ground at 70 bounds the tunnel's end; the check at y
        // 62 and z 2 shows it is deeper and wider than one block.
        assertTrue(air(40, 63, 0) && air(60, 62, 2));
        assertFalse(air(70, 63, 0));
        String frame = joined(TestGame.frame());
        assertTrue(frame.contains("rgb 1.00 0.65 0.10=1"), frame);
    }

    @Test
    void refusedWithoutAmmoOrBelowLv4AndWhileBusy() {
        TestGame.choose("Electromaster");
        run("xp 30");
        assertTrue(run("press key.mouse.4").contains("[action bar] Hold railgun ammo: an iron ingot, iron nugget or coin"));
        // XP 20 is Lv3, and the coins count as ammo, so only the level check can refuse this shot;
        // the untouched block at x 20 confirms nothing fired.
        run("xp 20", "give academycity:coin 2");
        assertTrue(run("press key.mouse.4").contains("[action bar] The Railgun needs Electromaster Lv4"));
        assertFalse(air(20, 63, 0));
        run("xp 50", "gamemode creative", "select 5");
        // The second press comes while the first shot still runs; tick 200 lets it finish before
        // the next test.
        assertTrue(run("press key.mouse.4", "press key.mouse.4").contains("[action bar] The Railgun is still firing"));
        run("tick 200");
    }

    @Test
    void tunnelWaitsForTicketedChunksAndReleasesThem() {
        TestGame.choose("Electromaster");
        run("xp 50", "give minecraft:iron_block");
        class_3218 world = Game.player.method_51469();
        // Chunk x 300 >> 4 = 18 is not loaded before the shot, so the tunnel must wait for it.
        assertFalse(world.method_8393(300 >> 4, 0));
        assertTrue(run("press key.mouse.4").contains("[action bar] Railgun: loading the chunks ahead..."));
        assertFalse(world.method_14178().tickets.isEmpty());
        run("tick 200");
        assertTrue(air(500, 63, 0) && air(300, 58, 0));
        // From x 4 to 250, y 60 to 63 and z -3 to 3 lie 247 * 4 * 7 = 6916 blocks, all air, so the
        // whole cross-section is cut along that length.
        assertEquals("blocks {minecraft:air=6916}", run("blocks 4 60 -3 250 63 3").get(0));
        // Tickets are released once the tunnel is done, and one more tick lets the far chunk
        // unload.
        assertTrue(world.method_14178().tickets.isEmpty());
        run("tick");
        assertFalse(world.method_8393(300 >> 4, 0));
    }

    @Test
    void bedrockBreaksOnlyWithStrongAmmo() {
        TestGame.choose("Electromaster");
        // With an iron ingot the tunnel opens at y 63 but the bedrock at y 65 stays; the iron
        // block shot then breaks it.
        run("xp 50", "setblock minecraft:bedrock 20 65 0", "give minecraft:iron_ingot", "press key.mouse.4", "tick 100");
        assertTrue(air(20, 63, 0));
        assertFalse(air(20, 65, 0));
        run("give minecraft:iron_block", "press key.mouse.4", "tick 100");
        assertTrue(air(20, 65, 0));
    }

    @Test
    void lv5DeflectsArrowsFlyingAtThePlayer() {
        TestGame.choose("Electromaster");
        // At XP 50 an arrow summoned flying toward -x at the player is turned around within one
        // tick and takes the player as its owner.
        run("xp 50", "tick 20", "summon minecraft:arrow 6 65 0.5 -1 0 0", "tick");
        class_1665 arrow = (class_1665) ElectroShockTest.entities(class_1665.class).get(0);
        assertTrue(arrow.method_18798().field_1352 > 0, arrow.describe());
        assertSame(Game.player, arrow.method_24921());
    }
}
