// Stand-in for Fabric Loader, for building and running the mod without the game.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
