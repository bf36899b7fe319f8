/*
 * Covers the two mod items and the loot tables that hand them out. The esper book grants one
 * missing ability per use and is spent only when it grants one. The level upper lifts every
 * ability to at least Lv4 for three minutes, holding villagers for that long. Built-in dungeon
 * chests roll both items at set rates, while mob tables and data-pack tables roll none.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.pridatec.academycity.ability.AbilityType;
import com.pridatec.academycity.data.AbilityManager;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.minecraft.class_1294;
import net.minecraft.class_1646;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_52;
import org.junit.jupiter.api.Test;
import standin.Game;

class ItemsTest {

    @Test
    void esperBookGrantsAMissingAbilityUntilAllAreOwned() {
        TestGame.fresh();
        // Three books are given; the first use grants one ability and leaves two in hand.
        run("give academycity:esper_book 3", "use");
        assertEquals(1, AbilityManager.getData(Game.player).ownedAbilities.size());
        assertEquals(2, Game.player.method_6047().method_7947());
        run("use");
        // After the second use the owned set equals every AbilityType.
        assertEquals(Set.of(AbilityType.values()), AbilityManager.getData(Game.player).ownedAbilities);
        assertTrue(run("use").contains("[action bar] You already own every ability"));
        // The refused third use leaves the last book in hand.
        assertEquals(1, Game.player.method_6047().method_7947());
    }

    @Test
    void levelUpperOpensTheLv4WindowAndHoldsVillagersUntilItEnds() {
        TestGame.choose("Electromaster");
        run("summon minecraft:villager 5 64 0.5", "give academycity:levelupper");
        class_1646 villager = (class_1646) ElectroShockTest.entities(class_1646.class).get(0);
        assertTrue(run("use 39").isEmpty());
        assertTrue(run("use").contains("[action bar] Level Upper: every ability is at least Lv4 for 3 minutes"));
        // The empty hand shows the level upper is used up in one go.
        assertTrue(Game.player.method_6047().method_7960());
        // Electromaster, chosen with no XP, reads Lv4 only while the window is open and falls back
        // to 0 once it ends.
        assertEquals(4, AbilityManager.getLevel(Game.player, AbilityType.ELECTROMASTER));
        assertTrue(villager.isAiDisabled());
        // Teleports 500 blocks away and back, then ticks; the villager still has the status effect
        // afterwards, so leaving its range does not release it.
        run("tp 500 64 0.5", "tick 2", "tp 0.5 64 0.5", "tick 20");
        assertTrue(villager.method_6059(class_1294.field_5909));
        String frame = TestGame.joined(TestGame.frame());
        // Accepts 3:00 or any 2:5x, since the ticks already run may have taken the countdown just
        // under three minutes.
        assertTrue(frame.matches("(?s).*text Temp Lv4 (3:00|2:5\\d).*"), frame);

        // 3600 ticks are three minutes at 20 ticks a second, enough to close the window.
        run("tick 3600");
        assertFalse(villager.isAiDisabled());
        assertEquals(0, AbilityManager.getLevel(Game.player, AbilityType.ELECTROMASTER));
        assertTrue(TestGame.frame().stream().noneMatch(l -> l.contains("Temp Lv4")));
    }

    @Test
    void builtInChestTablesRollTheTwoItems() {
        TestGame.fresh();
        // Rolls the dungeon table 2000 times and reads each item's total out of the single summary
        // line.
        String chest = run("loot minecraft:chests/simple_dungeon 2000").get(0);
        int uppers = Integer.parseInt(chest.replaceAll(".*levelupper=(\\d+).*", "$1"));
        int books = Integer.parseInt(chest.replaceAll(".*esper_book=(\\d+).*", "$1"));
        // The bounds sit around 400 and 100 of 2000 rolls, about 20% and 5%, with room for random
        // spread.
        assertTrue(uppers > 320 && uppers < 480 && books > 60 && books < 140, chest);
        assertEquals("loot {}", run("loot minecraft:entities/zombie 500").get(0));

        // Runs the mod's loot hook on an empty builder marked as coming from a data pack; the
        // built table rolls nothing, so a data pack's own copy of the chest table gets no items
        // added.
        class_52.class_53 dataPack = new class_52.class_53();
        LootTableEvents.MODIFY.invoker().modifyLootTable(new class_3300(), Game.lootManager,
                new class_2960("minecraft", "chests/simple_dungeon"), dataPack, LootTableSource.DATA_PACK);
        assertTrue(dataPack.build().roll(Game.player.method_51469().field_9229).isEmpty());
    }
}
