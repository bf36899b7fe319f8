/*
 * Tests the settings menu opened with the apostrophe key. Rebinding through the menu takes effect
 * at once and is written to the key config file, and the file is applied again when read at start.
 * Escape and right-click cancel a pending rebind. Binding a key back to its default removes its
 * entry from the file. In creative, the level buttons first grant an ability, then pin its level,
 * then restore the normal level, and the menu scrolls.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.joined;
import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.client.ModKeyBinds;
import com.pridatec.academycity.data.AbilityManager;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.junit.jupiter.api.Test;
import standin.Game;

class SettingsTest {

    static Path config() {
        // The key config file under the game directory, read after each write to see which
        // bindings it records.
        return TestGame.gameDir.resolve("config/academycity-keys.json");
    }

    @Test
    void rebindingThroughTheScreenIsUsedSavedAndReadAtStart() throws Exception {
        TestGame.choose("Teleporter");
        // XP 30 gives Teleporter Lv4 so Blink is usable, and the menu lists each feature with its
        // current key.
        run("xp 30", "tick 20", "press key.keyboard.apostrophe");
        String screen = joined(TestGame.frame());
        assertTrue(screen.contains("button [Blink (Teleporter)  [G]]") && screen.contains("button [Skill Key 1 (primary ability)  [Button 5]]"), screen);
        // Clicking Blink starts a capture, and pressing H rebinds it; the file then gains a
        // "blink" entry.
        run("click Blink", "press key.keyboard.h");
        assertTrue(TestGame.frame().stream().anyMatch(l -> l.startsWith("button [Blink (Teleporter)  [H]]")));
        assertTrue(Files.readString(config()).contains("\"blink\""));
        run("close", "press key.keyboard.g");
        // G no longer blinks, so x stays 0.5, while H blinks the default 32 blocks to x 32.5.
        assertEquals(0.5, Game.player.method_23317(), 0.01);
        run("press key.keyboard.h");
        assertEquals(32.5, Game.player.method_23317(), 0.01);

        // Resets the binding in memory to G, refreshes the key map, then loads the file; Blink
        // reads H again, showing the saved file is applied.
        ModKeyBinds.BLINK.method_1422(ModKeyBinds.defaultKey(ModKeyBinds.Feature.BLINK));
        class_304.method_1426();
        ModKeyBinds.loadConfig();
        assertEquals("key.keyboard.h", ModKeyBinds.BLINK.boundKey().translationKey());
        // Restores the default so later tests blink with G.
        ModKeyBinds.setKey(ModKeyBinds.Feature.BLINK, ModKeyBinds.defaultKey(ModKeyBinds.Feature.BLINK));
    }

    @Test
    void escapeAndRightClickCancelAndTheDefaultIsDroppedFromTheFile() throws Exception {
        TestGame.choose("Teleporter");
        // Escape cancels the Skill Key 1 capture and a right click cancels the Skill Key 2
        // capture, so neither binding changes.
        run("press key.keyboard.apostrophe", "click Skill Key 1", "press key.keyboard.escape", "click Skill Key 2", "mouse 1");
        assertEquals("key.mouse.5", ModKeyBinds.SKILL1.boundKey().translationKey());
        assertEquals("key.mouse.4", ModKeyBinds.SKILL2.boundKey().translationKey());
        // Mouse button 2 binds Skill Key 1 to the middle button, and R binds the wheel; both
        // entries are written to the file.
        run("click Skill Key 1", "mouse 2", "click Switch ability", "press key.keyboard.r");
        assertEquals("key.mouse.middle", ModKeyBinds.SKILL1.boundKey().translationKey());
        String file = Files.readString(config());
        assertTrue(file.contains("\"skill1\"") && file.contains("\"wheel\""), file);
        // Setting both back to their defaults drops skill1 from the file. The default key.mouse.5
        // is mouse code 4, since codes count from zero.
        run("click Skill Key 1", "press key.mouse.5", "click Switch ability", "press key.keyboard.tab");
        assertFalse(Files.readString(config()).contains("skill1"));
        assertEquals(class_3675.class_307.field_1672.method_1447(4), ModKeyBinds.SKILL1.boundKey());
        run("close");
    }

    @Test
    void creativeLevelButtonsGrantThenPinThenRestore() {
        TestGame.choose("Teleporter");
        run("gamemode creative", "tick 20", "press key.keyboard.apostrophe");
        // In creative the menu shows a level row per ability, where Lv0 means the level is not
        // pinned.
        assertTrue(TestGame.frame().contains("text Electromaster  Lv0 (0=normal)"));
        // The first + only grants the missing ability and pins nothing; the second + pins Lv1, and
        // - removes the pin again.
        assertTrue(run("click +").contains("[action bar] Electromaster level set to 1"));
        assertTrue(AbilityManager.hasAbility(Game.player, AbilityType.ELECTROMASTER));
        assertFalse(AbilityManager.getData(Game.player).debugLevels.containsKey(AbilityType.ELECTROMASTER));
        run("tick 20", "click +", "tick 20");
        assertEquals(1, AbilityManager.getData(Game.player).debugLevels.get(AbilityType.ELECTROMASTER));
        assertTrue(TestGame.frame().contains("text Electromaster  Lv1 (0=normal)"));
        run("click -", "tick 20");
        assertFalse(AbilityManager.getData(Game.player).debugLevels.containsKey(AbilityType.ELECTROMASTER));
        assertTrue(TestGame.frame().contains("text Electromaster  Lv0 (0=normal)"));
        // Scrolling by one step moves the Close button between y 182 and 197, a shift of 15.
        assertTrue(run("scroll -1", "frame").contains("button [Close] at 83,182"));
        assertTrue(run("scroll 1", "frame").contains("button [Close] at 83,197"));
        run("close");
    }
}
