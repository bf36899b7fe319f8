/*
 * Follows a new player from first join through the selection screen, and checks the rules on
 * owning abilities. The first test picks Teleporter from the screen, then checks the unlock
 * message, the closed screen, the HUD level after XP and the translated name. The second test
 * shows that a repeated select request is ignored. It also shows that tab cycles only through
 * owned abilities and wraps around.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.joined;
import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.network.ModNetworking;
import org.junit.jupiter.api.Test;
import standin.Game;

class JoiningTest {

    @Test
    void newPlayerChoosesFirstAbilityOnTheSelectionScreen() {
        TestGame.fresh();
        // Twenty ticks after a fresh start bring the welcome message and open the selection screen
        // listing both abilities.
        String joined = joined(run("tick 20"));
        assertTrue(joined.contains("Welcome!"), joined);
        String screen = joined(TestGame.frame());
        assertTrue(screen.contains("text Choose your initial ability"), screen);
        assertTrue(screen.contains("button [Electromaster") && screen.contains("button [Teleporter"), screen);

        // One click unlocks the ability, closes the screen and makes it the current ability.
        assertTrue(run("click Teleporter").contains("[chat] Ability unlocked: Teleporter"));
        assertNull(Game.client.field_1755);
        assertEquals(Set.of(AbilityType.TELEPORTER), AbilityManager.getData(Game.player).ownedAbilities);
        assertEquals(AbilityType.TELEPORTER, AbilityManager.getCurrentAbility(Game.player));
        // With no XP the HUD shows Lv?, and XP level 20 turns it into Lv3.
        assertTrue(TestGame.frame().contains("text [Teleporter] Lv?"));

        run("xp 20", "tick 20");
        assertTrue(TestGame.frame().contains("text [Teleporter] Lv3"));
        // The language switch re-renders the ability name translated; switching back keeps later
        // tests in English.
        run("lang zh_cn");
        assertTrue(TestGame.frame().contains("text [空间移动] Lv3"));
        run("lang en_us");
    }

    @Test
    void secondSelectIsIgnoredAndTabCyclesOwnedAbilities() {
        TestGame.choose("Teleporter");
        // A second selection sent straight as a packet must change neither the owned set nor the
        // current ability, and with one ability the tab press has nothing to cycle to.
        ModNetworking.sendSelectAbility(AbilityType.ELECTROMASTER.ordinal());
        run("tick", "press key.keyboard.tab", "tick");
        assertEquals(Set.of(AbilityType.TELEPORTER), AbilityManager.getData(Game.player).ownedAbilities);
        assertEquals(AbilityType.TELEPORTER, AbilityManager.getCurrentAbility(Game.player));

        // An esper book adds the second ability, and each tab press then moves to the next owned
        // ability, wrapping back to Teleporter.
        run("give academycity:esper_book", "use", "tick 20");
        run("press key.keyboard.tab");
        assertEquals(AbilityType.ELECTROMASTER, AbilityManager.getCurrentAbility(Game.player));
        run("press key.keyboard.tab", "tick");
        assertEquals(AbilityType.TELEPORTER, AbilityManager.getCurrentAbility(Game.player));
        assertTrue(TestGame.frame().contains("text [Teleporter] Lv?"));
    }
}
