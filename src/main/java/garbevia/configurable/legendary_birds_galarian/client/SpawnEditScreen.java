/*
 * Lets the player change one spawn of a config file (its enabled flag, bucket, level and weight),
 * write the change, and go back to the list. The values start as copies of the entry's texts and
 * stay only in this screen until Save succeeds. Both toggle buttons rebuild the whole screen so
 * that their labels change. keepFields must run before each rebuild, because the new text fields
 * are filled from the kept strings. Save checks the weight and then the level, and on failure
 * leaves the screen open with a red status line.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import garbevia.configurable.legendary_birds_galarian.config.SpawnConfigManager;
import garbevia.configurable.legendary_birds_galarian.config.SpawnEntry;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class SpawnEditScreen extends class_437 {
    /**
     * Order of the bucket cycle. A bucket not in this list, such as the empty text of a missing
     * key, moves to common on the next press.
     */
    private static final List<String> BUCKETS = List.of("common", "uncommon", "rare", "ultra-rare");
    /**
     * Accepts "50" or "50-70". It rejects an empty text, decimals, signs and a trailing dash such
     * as "50-".
     */
    private static final Pattern LEVEL = Pattern.compile("\\d+(-\\d+)?");

    private final SpawnConfigScreen parent;
    private final SpawnEntry entry;
    private boolean enabled;
    private String bucket;
    private String level;
    private String weight;
    private class_342 levelField;
    private class_342 weightField;
    /** Status line shown above the buttons. */
    private String status = "";

    public SpawnEditScreen(SpawnConfigScreen parent, SpawnEntry entry) {
        super(class_2561.method_43470(SpawnConfigScreen.displayName(entry.text("pokemon")) + " - " + entry.relativeName()));
        this.parent = parent;
        this.entry = entry;
        // These are copies of the entry's values, so Cancel leaves the entry and its file
        // unchanged. A missing key gives an empty text, and Save then refuses an empty weight or
        // level.
        this.enabled = entry.enabled();
        this.bucket = entry.text("bucket");
        this.level = entry.text("level");
        this.weight = entry.text("weight");
    }

    @Override
    protected void method_25426() {
        int centreX = field_22789 / 2;
        // A rebuild clears every child, so the typed level and weight are copied back first;
        // without that they would revert to the last kept values.
        addButton(centreX - 100, 40, 200, 20, enabled ? "Enabled" : "Disabled", button -> {
            keepFields();
            enabled = !enabled;
            method_41843();
        });
        addButton(centreX - 100, 65, 200, 20, "Bucket: " + bucket, button -> {
            keepFields();
            // indexOf gives -1 for an unknown bucket, so (-1 + 1) % 4 = 0 picks common.
            // ultra-rare, at index 3, also wraps to (3 + 1) % 4 = 0, which is common.
            bucket = BUCKETS.get((BUCKETS.indexOf(bucket) + 1) % BUCKETS.size());
            method_41843();
        });
        // Each field starts from its kept string, which is how typed text survives a toggle's
        // rebuild.
        levelField = addField(centreX - 20, 95, "Level", level);
        weightField = addField(centreX - 20, 120, "Weight", weight);
        // The two buttons sit 27 pixels above the bottom edge. At height 240 they cover y 213 to
        // 232.
        addButton(centreX - 105, field_22790 - 27, 100, 20, "Save", button -> save());
        addButton(centreX + 5, field_22790 - 27, 100, 20, "Cancel", button -> method_25419());
    }

    private class_4185 addButton(int x, int y, int width, int height, String label, class_4185.class_4241 action) {
        class_4185 button = class_4185.method_46430(class_2561.method_43470(label), action).method_46434(x, y, width, height).method_46431();
        method_37063(button);
        return button;
    }

    private class_342 addField(int x, int y, String label, String value) {
        class_342 field = new class_342(field_22793, x, y, 120, 20, class_2561.method_43470(label));
        field.method_1852(value);
        return method_37063(field);
    }

    private void keepFields() {
        level = levelField.method_1882().trim();
        weight = weightField.method_1882().trim();
    }

    private void save() {
        // The weight is checked first, so when both fields are invalid only the weight message
        // shows. BigDecimal refuses letters and empty text, so "abc" or "" stops here.
        keepFields();
        BigDecimal parsedWeight;
        try {
            parsedWeight = new BigDecimal(weight);
        } catch (NumberFormatException error) {
            status = "Weight must be a number";
            return;
        }
        if (!LEVEL.matcher(level).matches()) {
            status = "Level must be a whole number or a range such as 50-70";
            return;
        }

        try {
            // On an IO failure the screen stays open with the exception's message, and neither the
            // list nor the prompt is touched.
            SpawnConfigManager.save(entry, enabled, bucket, level, parsedWeight);
        } catch (IOException error) {
            status = "Could not save: " + error.getMessage();
            return;
        }
        // This runs only after a successful write. The list reloads its entries before the prompt
        // opens, so going back shows the new values.
        parent.refreshEntries();
        ReloadPrompt.show(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        // The base render draws the background and the widgets first, so the title, labels and
        // status are drawn over them.
        super.method_25394(context, mouseX, mouseY, partialTick);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFF);
        // The labels sit 100 pixels left of centre and 6 pixels below the tops of their fields (95
        // and 120).
        context.method_27535(field_22793, class_2561.method_43470("Level"), field_22789 / 2 - 100, 101, 0xB8B8B8);
        context.method_27535(field_22793, class_2561.method_43470("Weight"), field_22789 / 2 - 100, 126, 0xB8B8B8);
        if (!status.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470(status), field_22789 / 2, 155, 0xFF8080);
        }
    }

    @Override
    public void method_25419() {
        // Returns to the list without saving. Cancel uses this.
        field_22787.method_1507(parent);
    }
}
