/*
 * Wires up the mod's common side at startup. It registers items, blocks, networking, loot tables
 * and ability events, in that order. It then hooks player disconnect and server stop, so
 * per-player ability state held by AbilityManager is released and does not outlive the session.
 */
package com.pridatec.academycity;

import com.pridatec.academycity.ability.AbilityEffects;
import com.pridatec.academycity.block.ModBlocks;
import com.pridatec.academycity.data.AbilityManager;
import com.pridatec.academycity.item.ModItems;
import com.pridatec.academycity.loot.ModLootTables;
import com.pridatec.academycity.network.ModNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Common / dedicated-server entrypoint. */
public class AcademyCityMod implements ModInitializer {

    /**
     * Shared logger under the "academycity" name, exposed so other classes can log through the
     * same channel.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("academycity");

    @Override
    public void onInitialize() {
        ModItems.register();
        ModBlocks.register();
        ModNetworking.registerServer();
        ModLootTables.register();
        AbilityEffects.registerServerEvents();

        // free per-player ability state when a player disconnects
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                AbilityManager.unload(handler.field_14140.method_5667()));
        // drop all per-player ability state when the server stops
        ServerLifecycleEvents.SERVER_STOPPED.register(srv -> AbilityManager.clearAll());
    }
}
