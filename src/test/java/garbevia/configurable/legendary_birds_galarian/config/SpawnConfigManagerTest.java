/*
 * Checks the config files that the first start creates and later starts read. It covers bundled
 * spawn files copied unchanged, an edited file kept and listed, and a file with broken JSON
 * reported by its relative name.
 */
package garbevia.configurable.legendary_birds_galarian.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garbevia.configurable.legendary_birds_galarian.TestGame;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnConfigManagerTest {
    @BeforeEach
    void firstStart() throws Exception {
        TestGame.clean();
    }

    @Test
    void startCopiesTheBundledFilesAndKeepsEditedOnes() throws Exception {
        new TestGame(240);
        // Each copy must equal its bundled resource exactly, compared as UTF-8 text.
        for (String name : new String[] { "0144_articuno_galarian.json", "0145_zapdos_galarian.json", "0146_moltres_galarian.json" }) {
            try (InputStream bundled = getClass().getResourceAsStream("/data/cobblemon/spawn_pool_world/" + name)) {
                assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), TestGame.read(name));
            }
        }

        TestGame.write("0145_zapdos_galarian.json", TestGame.read("0145_zapdos_galarian.json").replace("\"weight\": 0.3", "\"weight\": 9.5"));
        // The second start must keep the edited weight and not copy the bundled file over it.
        String list = new TestGame(240).input();
        assertTrue(TestGame.read("0145_zapdos_galarian.json").contains("\"weight\": 9.5"));
        assertTrue(list.contains("text \"Zapdos galarian\" at 55,121"), list);
        // The list shows the edited weight 9.5 next to the bundled bucket and level.
        assertTrue(list.contains("text \"Enabled | ultra-rare | weight 9.5 | level 50-70\" at 55,137"), list);
        assertTrue(list.contains("Loaded 3 Pokemon spawn entries"), list);
    }

    @Test
    void aBrokenFileIsNamedOnTheList() throws Exception {
        new TestGame(240);
        // An unterminated array makes the file unreadable. The whole load then fails, so no entry
        // is listed, not even from the valid Zapdos file.
        TestGame.write("0144_articuno_galarian.json", "{ \"spawns\": [");
        String list = new TestGame(240).input();
        assertTrue(list.contains("Could not load configuration: Invalid JSON in cobblemon/0144_articuno_galarian.json"), list);
        assertFalse(list.contains("Zapdos"), list);
    }
}
