/*
 * Boots the game the way the start command does, then checks that every registration the mod makes
 * is in place. The checks cover the three plain items and the mint machine's block, item, block
 * entity and screen handler, all under one id. They also cover the item group, the
 * client-to-server action receiver, the screen factory and the six default key bindings. One
 * rendered frame then shows that the HUD and the world-render beam both draw.
 */
package com.pridatec.academycity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import com.pridatec.academycity.block.ModBlocks;
import com.pridatec.academycity.client.render.RailgunRenderer;
import com.pridatec.academycity.network.ModNetworking;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** The game booted as the start command boots it has every registration of the mod in place. */
class BootTest {

    @Test
    void registrationsAreInPlace() {
        TestGame.boot();
        // Each lookup passes the id as the failure message, so a missing item is named in the
        // report.
        for (String item : new String[]{"coin", "levelupper", "esper_book"})
            assertNotNull(class_7923.field_41178.get(new class_2960("academycity", item)), item);
        class_2960 mint = new class_2960("academycity", "mint_machine");
        assertEquals(ModBlocks.MINT_MACHINE, class_7923.field_41175.get(mint));
        // The item under the machine's id must carry the very block found in the block registry,
        // so block and item stay paired.
        assertEquals(ModBlocks.MINT_MACHINE, ((class_1747) class_7923.field_41178.get(mint)).block);
        assertEquals(ModBlocks.MINT_BLOCK_ENTITY, class_7923.field_41181.get(mint));
        assertEquals(ModBlocks.MINT_SCREEN_HANDLER, class_7923.SCREEN_HANDLER.get(mint));
        assertEquals(4, class_7923.field_44687.get(new class_2960("academycity", "academycity")).items().size());
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(ModNetworking.C2S_ACTION));
        assertTrue(ScreenRegistry.FACTORIES.containsKey(ModBlocks.MINT_SCREEN_HANDLER));

        // Maps each mod key's translation key to its bound key's translation key; toMap throws on
        // a duplicate name, so two bindings with one name fail here.
        Map<String, String> keys = KeyBindingHelper.MOD_KEYS.stream()
                .collect(Collectors.toMap(k -> k.translationKey, k -> k.boundKey().translationKey()));
        // The whole map must be equal, so an extra, missing or rebound key fails the test.
        assertEquals(Map.of("key.academycity.skill1", "key.mouse.5", "key.academycity.skill2", "key.mouse.4",
                "key.academycity.blink", "key.keyboard.g", "key.academycity.wheel", "key.keyboard.tab",
                "key.academycity.music", "key.keyboard.semicolon", "key.academycity.menu", "key.keyboard.apostrophe"), keys);

        // the HUD draws on the first frame (no ability yet), and the world-render callback draws a beam
        RailgunRenderer.addBeam(new class_243(0, 70, 0), new class_243(10, 70, 0), 1);
        // The beam is added before the frame is taken, and the frame's output is then searched as
        // one string for both the HUD text and the beam's quads.
        String frame = TestGame.joined(TestGame.frame());
        assertTrue(frame.contains("text No ability"), frame);
        assertTrue(frame.contains("world quads 2"), frame);
    }
}
