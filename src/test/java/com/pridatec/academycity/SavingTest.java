/*
 * Tests what is kept and what is dropped across restarts, disconnects and server stops. Mastery,
 * owned abilities and pinned debug levels survive a restart, and owned ids that match no ability
 * are skipped on load. Disconnecting drops only the level upper timer, while stopping the server
 * clears all data, so a fresh player is welcomed again. Lv5 grants flight, and Lv4 strips
 * darkness.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.client.screen.AbilitySelectScreen;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.data.PlayerAbilityData;
import com.pridatec.academycity.network.ModNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1294;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import org.junit.jupiter.api.Test;
import standin.Game;

class SavingTest {

    @Test
    void abilitiesAndMasteryAreKeptThroughARestartAndLv5Flies() {
        TestGame.choose("Electromaster");
        run("xp 5");
        // Five shocks on summoned end crystals; the fifth lifts mastery to level 2.
        for (int i = 0; i < 4; i++) run("summon minecraft:end_crystal 5 64 0.5", "press key.mouse.5", "tick");
        assertTrue(run("summon minecraft:end_crystal 5 64 0.5", "press key.mouse.5", "tick")
                .contains("[chat] Electromaster mastery rose: now level 2"));
        // XP drops to 0 before the restart, so the Lv2 shown afterwards comes from mastery alone.
        run("xp 0", "restart", "tick 20");
        assertNull(Game.client.field_1755);
        assertEquals(1000L, AbilityManager.getMastery(Game.player, AbilityType.ELECTROMASTER));
        assertTrue(TestGame.frame().contains("text [Electromaster] Lv2"));

        run("xp 50", "tick 20");
        // XP 50 sets the flight flag on both the server and the client player, and dropping back
        // to XP 5 clears it.
        assertTrue(Game.player.method_31549().field_7478 && Game.client.field_1724.method_31549().field_7478);
        run("xp 5", "tick 20");
        assertFalse(Game.player.method_31549().field_7478);
    }

    @Test
    void pinnedLevelsSurviveAndUnknownIdsAreSkipped() {
        TestGame.choose("Teleporter");
        // Pins Teleporter at Lv3 through the debug packet; with no XP the level can come only from
        // the pin, which survives the restart.
        ModNetworking.sendDebugSet(AbilityType.TELEPORTER.ordinal(), 3);
        run("tick", "restart", "tick");
        assertEquals(3, AbilityManager.getLevel(Game.player, AbilityType.TELEPORTER));

        // Writes the data, then appends an owned entry whose id matches no AbilityType; reading it
        // back skips that entry and keeps Teleporter.
        class_2487 saved = new class_2487();
        AbilityManager.getData(Game.player).writeToNbt(saved);
        class_2487 unknown = new class_2487();
        unknown.method_10582("id", "telekinesis");
        ((class_2499) saved.method_10562("academycity").method_10554("owned", 10)).add(unknown);
        assertEquals(Set.of(AbilityType.TELEPORTER), PlayerAbilityData.readFromNbt(saved).ownedAbilities);
    }

    @Test
    void leavingDropsTransientStateAndStoppingClearsAll() {
        TestGame.choose("Teleporter");
        run("give academycity:levelupper", "use");
        assertTrue(AbilityManager.getLevelUpRemaining(Game.player) > 0);
        // Disconnecting clears the level upper timer but keeps owned abilities, while stopping the
        // server drops the stored data entirely.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(Game.player.field_13987, Game.server);
        assertEquals(0, AbilityManager.getLevelUpRemaining(Game.player));
        assertTrue(AbilityManager.hasAbility(Game.player, AbilityType.TELEPORTER));
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(Game.server);
        assertFalse(AbilityManager.hasAbility(Game.player, AbilityType.TELEPORTER));

        TestGame.fresh();
        // A fresh player closes the selection screen without choosing; after a restart the welcome
        // and selection screen come back.
        run("tick 20", "close", "restart");
        assertTrue(run("tick 20").stream().anyMatch(l -> l.contains("Welcome!")));
        assertTrue(Game.client.field_1755 instanceof AbilitySelectScreen);
    }

    @Test
    void darknessIsRemovedFromLv4() {
        TestGame.choose("Electromaster");
        // XP 30 (Lv4) clears darkness within one tick, while at XP 20 the effect is still present
        // two ticks later.
        run("xp 30", "effect minecraft:darkness", "tick");
        assertFalse(Game.player.method_6059(class_1294.field_38092));
        run("xp 20", "effect minecraft:darkness", "tick 2");
        assertTrue(Game.player.method_6059(class_1294.field_38092));
    }
}
