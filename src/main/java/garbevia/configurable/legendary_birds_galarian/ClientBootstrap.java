/*
 * Registers a NeoForge config-screen factory on the given mod container, so the mod's
 * configuration screen opens as a SpawnConfigScreen built from the current screen.
 */
package garbevia.configurable.legendary_birds_galarian;

import garbevia.configurable.legendary_birds_galarian.client.SpawnConfigScreen;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

final class ClientBootstrap {
    static void register(ModContainer container) {
        // The cast fixes the lambda's target type to IConfigScreenFactory, matching the class key;
        // the container argument is ignored.
        container.registerExtensionPoint(
            IConfigScreenFactory.class,
            (IConfigScreenFactory) (modContainer, screen) -> new SpawnConfigScreen(screen));
    }
}
