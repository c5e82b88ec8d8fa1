/*
 * Config screen that lists the spawn entries loaded through SpawnConfigManager. Entries are sorted
 * by a dex number parsed from the file path, then by name, and grouped under generation headers.
 * The list is a scrolled, clipped area whose layout (a 24-pixel header at each generation change,
 * 40-pixel rows) is rebuilt the same way in contentHeight, the click handler and render. Those
 * three places must stay in step. Clicking a row opens SpawnEditScreen for that entry, and
 * portraits come from CobblemonIconRenderer, with "?" drawn when it fails.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import garbevia.configurable.legendary_birds_galarian.config.SpawnConfigManager;
import garbevia.configurable.legendary_birds_galarian.config.SpawnEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class SpawnConfigScreen extends class_437 {
    /**
     * Row pitch in pixels. It also sets the wheel step (0.72 of a row) and the click hit boxes.
     */
    private static final int ROW_HEIGHT = 40;
    private static final int HEADER_HEIGHT = 24;
    /**
     * Four digits followed by an underscore, at the start of the path or right after a slash. For
     * example, "birds/0146_moltres.json" gives 146.
     */
    private static final Pattern DEX_PREFIX = Pattern.compile("(?:^|/)(\\d{4})_");

    /**
     * Display names for species whose lowercase internal names don't capitalise
     * correctly. Keys are the already-lowercased names, so lookups can be
     * case-insensitive.
     */
    private static final Map<String, String> SPECIAL_NAMES = Map.ofEntries(
        Map.entry("hooh", "Ho-Oh"),
        Map.entry("typenull", "Type: Null"),
        Map.entry("tapukoko", "Tapu Koko"),
        Map.entry("tapulele", "Tapu Lele"),
        Map.entry("tapubulu", "Tapu Bulu"),
        Map.entry("tapufini", "Tapu Fini"),
        Map.entry("wochien", "Wo-Chien"),
        Map.entry("chienpao", "Chien-Pao"),
        Map.entry("tinglu", "Ting-Lu"),
        Map.entry("chiyu", "Chi-Yu"),
        Map.entry("walkingwake", "Walking Wake"),
        Map.entry("gougingfire", "Gouging Fire"),
        Map.entry("ragingbolt", "Raging Bolt")
    );

    /**
     * Screen restored when this one closes.
     */
    private final class_437 parent;
    private final CobblemonIconRenderer iconRenderer = new CobblemonIconRenderer();
    /**
     * Must stay sorted: a header is emitted wherever the generation changes between neighbouring
     * entries, so unsorted input would repeat headers.
     */
    private List<SpawnEntry> entries = List.of();
    /**
     * Scroll offset in pixels, kept between 0 and contentHeight minus the viewport height.
     */
    private double scroll;
    /** Status line shown above the list. */
    private String status = "";

    public SpawnConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Cobblemon Legendary Birds Galarian - Spawn Configuration"));
        this.parent = parent;
        refreshEntries();
    }

    /**
     * Entries without a dex prefix get Integer.MAX_VALUE and sort last, with ties ordered by name
     * ignoring case. On any load error the list is emptied and the status line shows the exception
     * message.
     */
    void refreshEntries() {
        try {
            List<SpawnEntry> loaded = new ArrayList<>(SpawnConfigManager.loadEntries());
            loaded.sort(Comparator
                .comparingInt(SpawnConfigScreen::dexNumber)
                .thenComparing(entry -> entry.text("pokemon"), String.CASE_INSENSITIVE_ORDER));
            entries = loaded;
            status = "Loaded " + loaded.size() + " Pokemon spawn entries";
        } catch (Exception error) {
            entries = List.of();
            status = "Could not load configuration: " + error.getMessage();
        }
        clampScroll();
    }

    @Override
    protected void method_25426() {
        // Clears the widgets from an earlier init, such as after a resize, so the buttons are not
        // added twice.
        method_37067();
        int centreX = field_22789 / 2;
        // The 135-pixel button spans centreX-105 to centreX+30, and the 70-pixel button starts at
        // centreX+35, leaving a 5-pixel gap.
        addButton(centreX - 105, field_22790 - 27, 135, 20, "Open JSON Folder", button -> openFolder());
        addButton(centreX + 35, field_22790 - 27, 70, 20, "Done", button -> method_25419());
    }

    private class_4185 addButton(int x, int y, int width, int height, String label, class_4185.class_4241 action) {
        class_4185 button = class_4185.method_46430(class_2561.method_43470(label), action).method_46434(x, y, width, height).method_46431();
        method_37063(button);
        return button;
    }

    private int listTop() {
        return 50;
    }

    private int listBottom() {
        // Stops 34 pixels above the bottom to leave room for the button row, which sits at height
        // minus 27.
        return field_22790 - 34;
    }

    private int listLeft() {
        // The list is at most 420 pixels wide and centred, with at least a 12-pixel margin on
        // narrow screens.
        return Math.max(12, field_22789 / 2 - 210);
    }

    private int listRight() {
        return Math.min(field_22789 - 12, field_22789 / 2 + 210);
    }

    /** National Dex number parsed from the on-disk file prefix, e.g. "0094_..." -> 94. */
    private static int dexNumber(SpawnEntry entry) {
        // A missing path or an unmatched prefix gives Integer.MAX_VALUE, which generationForDex
        // maps to bucket 0.
        String relativeName = entry.relativeName();
        if (relativeName == null) {
            return Integer.MAX_VALUE;
        }

        // Backslashes are turned into slashes, so Windows-style relative paths still match the
        // slash anchor.
        Matcher matcher = DEX_PREFIX.matcher(relativeName.replace('\\', '/'));
        if (!matcher.find()) {
            return Integer.MAX_VALUE;
        }

        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException ignored) {
            return Integer.MAX_VALUE;
        }
    }

    /** Generation bucket for a dex number; 0 means no recognised dex prefix or one beyond the known range. */
    private static int generationForDex(int dex) {
        // Worked values: 144 gives 1, 890 gives 8, and Integer.MAX_VALUE passes every bound and
        // gives 0, shown as "Other / Custom".
        if (dex >= 1 && dex <= 151) {
            return 1;
        }
        if (dex <= 251) {
            return 2;
        }
        if (dex <= 386) {
            return 3;
        }
        if (dex <= 493) {
            return 4;
        }
        if (dex <= 649) {
            return 5;
        }
        if (dex <= 721) {
            return 6;
        }
        if (dex <= 809) {
            return 7;
        }
        if (dex <= 905) {
            return 8;
        }
        if (dex <= 1025) {
            return 9;
        }
        return 0;
    }

    private static int generation(SpawnEntry entry) {
        return generationForDex(dexNumber(entry));
    }

    /** Number of generation header bands in the (already sorted) entry list. */
    private int generationHeaderCount() {
        // Counts changes between consecutive entries. The first entry always counts, because no
        // generation equals -1, and an empty list gives 0.
        int count = 0;
        int previous = -1;
        for (SpawnEntry entry : entries) {
            int generation = generation(entry);
            if (generation != previous) {
                count++;
                previous = generation;
            }
        }
        return count;
    }

    private int contentHeight() {
        // Example: three entries in two generations give 3 × 40 + 2 × 24 = 168 pixels.
        return entries.size() * ROW_HEIGHT + generationHeaderCount() * HEADER_HEIGHT;
    }

    private void clampScroll() {
        // Example: 168 pixels of content in a 300-pixel viewport gives a maximum of 0, so scroll
        // stays pinned at 0.
        int viewport = Math.max(0, listBottom() - listTop());
        double maximum = Math.max(0, contentHeight() - viewport);
        scroll = Math.max(0.0D, Math.min(scroll, maximum));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX >= listLeft() && mouseX <= listRight() && mouseY >= listTop() && mouseY <= listBottom()) {
            // Each wheel notch moves 28.8 pixels. A positive vertical amount, wheel up, lowers the
            // offset.
            scroll -= verticalAmount * ROW_HEIGHT * 0.72D;
            clampScroll();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseX < listLeft() || mouseX > listRight() || mouseY < listTop() || mouseY > listBottom()) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Converts the click into content coordinates. The loop below repeats render's layout, so
        // a click on a header matches no row and falls through to super.
        double absoluteY = mouseY - listTop() + scroll;
        int y = 0;
        int lastGeneration = -1;
        for (SpawnEntry entry : entries) {
            int generation = generation(entry);
            if (generation != lastGeneration) {
                y += HEADER_HEIGHT;
                lastGeneration = generation;
            }

            if (absoluteY >= y && absoluteY < y + ROW_HEIGHT) {
                // Opens the editor with this screen as its parent.
                field_22787.method_1507(new SpawnEditScreen(this, entry));
                return true;
            }
            y += ROW_HEIGHT;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        // This class's own method_25420 is empty, so the default background is drawn here through
        // super. The final super.method_25394 call then draws no background over the list.
        super.method_25420(context, mouseX, mouseY, partialTick);
        // A 460-pixel dark panel behind everything, inset 4 pixels from the top and bottom.
        context.method_25294(field_22789 / 2 - 230, 4, field_22789 / 2 + 230, field_22790 - 4, 0xFF0D0D17);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 10, 0xFFFFFF);
        context.method_27534(
            field_22793,
            class_2561.method_43470("Click a Pokemon to edit its spawn settings"),
            field_22789 / 2,
            25,
            0xB8B8B8);

        int left = listLeft();
        int right = listRight();
        int top = listTop();
        int bottom = listBottom();
        context.method_25294(left - 1, top - 1, right + 1, bottom + 1, 0xFF0F1119);
        // Clips all drawing to the list rectangle until method_44380, so rows scrolled partly out
        // of view are cut at the edges.
        context.method_44379(left, top, right, bottom);

        // The int cast drops the fraction of scroll, so drawing can be up to one pixel off the
        // click mapping, which uses the exact double.
        int y = top - (int) scroll;
        int previousGeneration = -1;
        int rowIndex = 0;
        for (SpawnEntry entry : entries) {
            int generation = generation(entry);
            if (generation != previousGeneration) {
                // Draws the header only if it overlaps the viewport, but y always advances, so
                // later rows keep the same positions the click handler computes.
                if (y + HEADER_HEIGHT > top && y < bottom) {
                    context.method_25294(left, y, right, y + HEADER_HEIGHT - 2, 0xFF252A38);
                    String headerText = generation == 0 ? "Other / Custom" : "Generation " + generation;
                    context.method_27534(field_22793, class_2561.method_43470(headerText), field_22789 / 2, y + 7, 0xFFE9D58A);
                }

                y += HEADER_HEIGHT;
                previousGeneration = generation;
            }

            if (y + ROW_HEIGHT > top && y < bottom) {
                // Rows are drawn 2 pixels shorter than ROW_HEIGHT, so a thin strip of list
                // background separates them.
                boolean hovered = mouseX >= left && mouseX <= right && mouseY >= y && mouseY < y + ROW_HEIGHT;
                // rowIndex counts only rows, not headers, so the alternating shades run on across
                // generation bands.
                context.method_25294(left, y, right, y + ROW_HEIGHT - 2, hovered ? 0xFF3C4558 : rowIndex % 2 == 0 ? 0xFF1F2530 : 0xFF272D37);

                // The "?" fallback is centred at the same x where the portrait would have been.
                if (!iconRenderer.render(context, entry.text("pokemon"), left + 20, y + 4, partialTick)) {
                    context.method_27534(field_22793, class_2561.method_43470("?"), left + 20, y + 15, 0xAAAAAA);
                }

                int textX = left + 43;
                // Name and detail lines switch to grey when the entry is disabled.
                context.method_27535(field_22793, class_2561.method_43470(displayName(entry.text("pokemon"))), textX, y + 7, entry.enabled() ? 0xFFFFFF : 0x888888);
                String detail = (entry.enabled() ? "Enabled" : "Disabled")
                    + " | " + entry.text("bucket")
                    + " | weight " + entry.text("weight")
                    + " | level " + entry.text("level");
                context.method_27535(field_22793, class_2561.method_43470(detail), textX, y + 23, entry.enabled() ? 0xB8DDE8 : 0x777777);
            }

            y += ROW_HEIGHT;
            rowIndex++;
        }

        context.method_44380();
        // Drawn after clipping ends, at y 37, between the subtitle and the list top at 50.
        if (!status.isEmpty()) {
            context.method_27534(field_22793, class_2561.method_43470(status), field_22789 / 2, 37, 0xA0A0A0);
        }
        // Draws the buttons added in method_25426 on top of the list.
        super.method_25394(context, mouseX, mouseY, partialTick);
    }

    /**
     * The input must not be null. Examples: "hooh" gives "Ho-Oh", "zapdos" gives "Zapdos", and ""
     * gives "Unknown Pokemon". The lookup lowercases with the default locale, while the map keys
     * are plain ASCII.
     */
    static String displayName(String internal) {
        String special = SPECIAL_NAMES.get(internal.toLowerCase());
        if (special != null) {
            return special;
        }

        if (internal.isEmpty()) {
            return "Unknown Pokemon";
        }
        return Character.toUpperCase(internal.charAt(0)) + internal.substring(1);
    }

    private void openFolder() {
        // On failure the status line shows the spawns root path, so the user can open it by hand.
        if (SpawnConfigManager.openSpawnsFolder()) {
            status = "JSON configuration folder opened.";
        } else {
            status = "Could not open folder: " + SpawnConfigManager.spawnsRoot();
        }
    }

    @Override
    public void method_25419() {
        // Returns to the parent screen rather than closing straight back to the game.
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_57734(float partialTick) {
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float partialTick) {
    }
}
