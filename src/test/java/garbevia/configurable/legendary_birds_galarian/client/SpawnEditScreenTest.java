/*
 * Drives the Zapdos edit screen through clicks and typing. It checks the saved file, the refreshed
 * list, the reload prompt inside a world, and that refused input or Cancel leaves the file as it
 * was.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garbevia.configurable.legendary_birds_galarian.TestGame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnEditScreenTest {
    private static final String ZAPDOS = "0145_zapdos_galarian.json";

    private TestGame game;

    @BeforeEach
    void openZapdos() throws Exception {
        TestGame.clean();
        game = new TestGame(240);
        // At height 240 the second list row covers y 130, so this click opens the Zapdos editor.
        String editor = game.input("click 100 130");
        assertTrue(editor.contains("== SpawnEditScreen: Zapdos galarian - cobblemon/0145_zapdos_galarian.json =="), editor);
    }

    @Test
    void savingWritesTheFileAndTheListShowsIt() throws Exception {
        // With a width of 427 the centre is 213. The weight field spans x 193 to 312 from y 120,
        // the level field likewise from y 95, the bucket button covers y 65 to 84, the enable
        // button y 40 to 59, and Save covers x 108 to 207 at y 213. Three bucket presses from
        // ultra-rare go common, uncommon, rare.
        String prompt = game.input(
            "click 250 130", "type 2.5", "click 250 105", "type 55-65",
            "click 200 75", "click 200 75", "click 200 75", "click 200 50", "click 150 220");
        assertTrue(prompt.contains("Spawn settings were saved. They will apply when a world is loaded."), prompt);

        String file = TestGame.read(ZAPDOS);
        assertTrue(file.contains("\"enabled\": false"), file);
        assertTrue(file.contains("\"bucket\": \"rare\""), file);
        assertTrue(file.contains("\"level\": \"55-65\""), file);
        assertTrue(file.contains("\"weight\": 2.5"), file);
        // Fields that the editor does not touch, such as the id and the biome tag, must survive
        // the rewrite.
        assertTrue(file.contains("\"id\": \"zapdos-galarian-1\"") && file.contains("#cobblemon:is_plains"), file);

        // A confirm screen at height 240 places its buttons at y 240 / 6 + 96 = 136, with the left
        // one spanning x 58 to 207, so (100, 140) presses it.
        String list = game.input("click 100 140");
        assertTrue(list.contains("text \"Disabled | rare | weight 2.5 | level 55-65\" at 55,137"), list);
    }

    @Test
    void inAWorldReloadNowReloadsTheDataPacks() {
        game.input("join");
        String prompt = game.input("click 200 50", "click 150 220");
        assertTrue(prompt.contains("button \"Reload now\"") && prompt.contains("button \"Later\""), prompt);

        // Zapdos, now disabled, drops out of the world pool, and the list screen comes back.
        String reloaded = game.input("click 100 140");
        assertTrue(reloaded.contains("World spawn pool:\n  articuno galarian"), reloaded);
        assertFalse(reloaded.contains("zapdos galarian |"), reloaded);
        assertTrue(reloaded.contains("== SpawnConfigScreen"), reloaded);
    }

    @Test
    void badInputAndCancelWriteNothing() throws Exception {
        String before = TestGame.read(ZAPDOS);
        // Save is refused before anything is written.
        String refused = game.input("click 250 130", "type abc", "click 150 220");
        assertTrue(refused.contains("centred \"Weight must be a number\""), refused);

        // Weight 1 now passes, so the empty level becomes the reported error.
        refused = game.input("click 250 130", "type 1", "click 250 105", "type ", "click 150 220");
        assertTrue(refused.contains("centred \"Level must be a whole number or a range such as 50-70\""), refused);

        // The enable toggle and then Cancel (x 218 to 317) return to the list without writing the
        // toggle.
        String list = game.input("click 200 50", "click 260 220");
        assertTrue(list.contains("== SpawnConfigScreen"), list);
        assertEquals(before, TestGame.read(ZAPDOS));
    }
}
