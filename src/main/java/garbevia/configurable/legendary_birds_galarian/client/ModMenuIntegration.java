/*
 * Registers a Mod Menu config screen factory that opens SpawnConfigScreen with Mod Menu's current
 * screen as its parent.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SpawnConfigScreen::new;
    }
}
