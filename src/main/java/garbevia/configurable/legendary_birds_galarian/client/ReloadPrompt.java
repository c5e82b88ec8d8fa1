/*
 * Shows a confirmation screen after spawn settings are saved. When a player with a network handler
 * exists, it offers to run the reload command. Every choice afterwards returns to the given
 * screen.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_746;

public final class ReloadPrompt {
    private ReloadPrompt() {
    }

    public static void show(class_437 returnTo) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        // Counts as in a world only when both the player and its network handler exist. Otherwise
        // the prompt just says OK or Back.
        boolean inWorld = client.field_1724 != null && client.field_1724.field_3944 != null;
        class_5250 title = class_2561.method_43470("Reload required");
        class_5250 body = class_2561.method_43470(inWorld
            ? "Spawn settings were saved. Reload the data packs now to apply the changes."
            : "Spawn settings were saved. They will apply when a world is loaded.");

        class_5250 confirm = class_2561.method_43470(inWorld ? "Reload now" : "OK");
        class_5250 cancel = class_2561.method_43470(inWorld ? "Later" : "Back");

        client.method_1507(new class_410(confirmed -> {
            // Cancelling, or confirming outside a world, goes straight back without sending
            // anything.
            if (!confirmed || !inWorld) {
                client.method_1507(returnTo);
                return;
            }

            class_746 player = client.field_1724;
            // Checked again at click time, because the player or connection can be gone by the
            // time a button is pressed.
            if (player != null && player.field_3944 != null) {
                // Sends the reload command through the player's network handler as the text
                // "reload", without a slash.
                player.field_3944.method_45731("reload");
            }

            client.method_1507(returnTo);
        }, title, body, confirm, cancel));
    }
}
