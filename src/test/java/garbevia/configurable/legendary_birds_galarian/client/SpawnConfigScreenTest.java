/*
 * Checks how the spawn list screen draws entries under a generation heading. It covers a
 * placeholder for a spawn with no name, portraits for named ones, and scrolling that stays within
 * the list.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garbevia.configurable.legendary_birds_galarian.TestGame;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnConfigScreenTest {
    @BeforeEach
    void firstStart() throws Exception {
        TestGame.clean();
    }

    @Test
    void theListIsInDexOrderUnderItsGenerationWithPortraits() throws Exception {
        // The first start creates the config files. The second start, at height 280, reads the
        // rewritten one.
        new TestGame(240);
        TestGame.write("0144_articuno_galarian.json",
            "{\"spawns\": [{\"pokemon\": \"articuno galarian\"}, {\"pokemon\": \"\", \"bucket\": \"rare\"}]}");
        List<String> list = lines(new TestGame(280).input());
        // Rows are 40 pixels apart. The nameless spawn's name is at 81 and its summary at 97, with
        // its "?" centred between them at 89; Articuno follows at 121. A missing weight or level
        // leaves an empty gap in the summary.
        assertEquals(List.of(
            "centred \"Generation 1\" at 213,57",
            "centred \"?\" at 32,89",
            "text \"Unknown Pokemon\" at 55,81",
            "text \"Enabled | rare | weight  | level \" at 55,97",
            "portrait cobblemon:articuno at 32,121",
            "text \"Articuno galarian\" at 55,121"), list.subList(3, 9));
        // Moltres is two rows below Articuno: 121 + 2 × 40 = 201. The count of 4 includes both
        // spawns of the rewritten file.
        assertEquals("text \"Moltres galarian\" at 55,201", list.get(14));
        assertEquals("centred \"Loaded 4 Pokemon spawn entries\" at 213,37", list.get(16));
    }

    @Test
    void scrollingStaysWithinTheList() throws Exception {
        TestGame game = new TestGame(200);
        // At height 200, scrolling down by 10 moves Moltres from 201 to 133 and the heading out of
        // view.
        List<String> down = lines(game.input("scroll 100 100 -10"));
        assertEquals("text \"Moltres galarian\" at 55,133", down.get(10));
        assertTrue(down.stream().noneMatch(line -> line.contains("Generation 1")), down.toString());

        // A second downward scroll must draw exactly the same frame.
        assertEquals(down, lines(game.input("scroll 5 100 -10")));
        assertTrue(game.input("scroll 100 100 10").contains("centred \"Generation 1\" at 213,57"));
    }

    private static List<String> lines(String printed) {
        // Trims each printed line so that indented entries compare as plain strings.
        return Arrays.stream(printed.split("\n")).map(String::trim).toList();
    }
}
