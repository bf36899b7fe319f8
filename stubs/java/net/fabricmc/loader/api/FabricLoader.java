// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() { return standin.Loader.INSTANCE; }

    /** gameDir/config, made if missing. */
    Path getConfigDir();
    Path getGameDir();
}
