/*
 * Mod entry point that, on initialisation, calls SpawnConfigManager.initialize() and leaves all
 * spawn configuration setup to that manager.
 */
package garbevia.configurable.legendary_birds_galarian;

import garbevia.configurable.legendary_birds_galarian.config.SpawnConfigManager;

import net.fabricmc.api.ModInitializer;

public final class ConfigBootstrap implements ModInitializer {

    public static final String MOD_ID = "cobblemon-legendary-birds-galarian";

    @Override
    public void onInitialize() {
        SpawnConfigManager.initialize();
    }
}
