/*
 * Drives the mint machine through its screen and checks the saved block entity. Of the 38 screen
 * slots, slot 0 takes iron, slot 1 holds the coins and the other 36 belong to the player. Minting
 * turns one iron ingot into nine coins. A shift-click on the output mints as much as fits, and a
 * restart between steps shows that both slots are saved.
 */
package com.pridatec.academycity;

import static com.pridatec.academycity.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridatec.academycity.block.MintMachineBlockEntity;
import com.pridatec.academycity.client.screen.MintMachineScreen;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import standin.Game;

class MintTest {

    static class_1263 machine() {
        // Reads the inventory straight from the block entity at 2 64 0, so checks see the server's
        // saved state rather than the screen.
        return ((MintMachineBlockEntity) Game.player.method_51469().method_8321(new class_2338(2, 64, 0))).getInventory();
    }

    static String slot(int i) {
        // Renders screen slot i through the stack's toString, for example "minecraft:iron_ingot
        // x9".
        return Game.player.currentScreenHandler.field_7761.get(i).method_7677().toString();
    }

    @Test
    void openTheMachineAndMintCoins() {
        TestGame.choose("Electromaster");
        // The restart between placing and opening shows that the machine survives a reload before
        // it is ever used.
        run("setblock academycity:mint_machine 2 64 0", "restart", "tick", "give minecraft:iron_ingot 10", "useblock 2 64 0");
        assertTrue(Game.client.field_1755 instanceof MintMachineScreen);
        assertEquals(38, Game.player.currentScreenHandler.field_7761.size());
        // Shift 29 moves all ten ingots in, and one Mint turns one of them into nine coins,
        // leaving 9 and 9.
        run("shift 29", "click Mint");
        assertEquals("minecraft:iron_ingot x9", slot(0));
        assertEquals("academycity:coin x9", slot(1));
        assertTrue(TestGame.frame().contains("slot 1: academycity:coin x9"));
        run("close", "restart", "tick");
        assertEquals("minecraft:iron_ingot x9", machine().method_5438(0).toString());
        assertEquals("academycity:coin x9", machine().method_5438(1).toString());
    }

    @Test
    void mintAllCapNonCoinOutputQuickMovesAndSaving() {
        TestGame.choose("Electromaster");
        run("setblock academycity:mint_machine 2 64 0", "give minecraft:iron_ingot 10", "give minecraft:stone",
                "give academycity:coin 5", "useblock 2 64 0");
        // Items were given in order iron, stone, coin, so they sit in slots 29, 30 and 31. Iron
        // and coins go to their matching slots, and stone, which fits neither, stays in slot 30.
        run("shift 29", "shift 31", "shift 30");
        assertEquals("minecraft:iron_ingot x10", slot(0));
        assertEquals("academycity:coin x5", slot(1));
        assertEquals("minecraft:stone x1", slot(30));
        // Shift on the output mints in bulk: 6 ingots become 54 coins, 5 + 54 = 59, and 4 ingots
        // remain, since one more would give 68, past a 64 stack.
        run("shift 1");
        assertEquals("minecraft:iron_ingot x4", slot(0));
        assertEquals("academycity:coin x59", slot(1));
        // With 59 coins a Mint would pass 64, so it does nothing; shift 0 sends the iron back to
        // player slot 37.
        run("click Mint", "shift 0");
        assertEquals("academycity:coin x59", slot(1));
        assertEquals("minecraft:iron_ingot x4", slot(37));

        run("close", "restart", "tick 20", "close");
        assertEquals("academycity:coin x59", machine().method_5438(1).toString());
        // Puts stone straight into the output slot; the next Mint then leaves both the iron and
        // the stone unchanged.
        machine().method_5447(1, new class_1799(class_2246.STONE));
        run("useblock 2 64 0", "shift 37", "click Mint");
        assertEquals("minecraft:iron_ingot x4", slot(0));
        assertEquals("minecraft:stone x1", slot(1));
    }
}
