/*
 * Checks how a data-pack reload of the world spawn pool takes its spawns from the config files.
 * Edited values replace the bundled ones while each set keeps its bundled path. Other pools and
 * other namespaces pass through unchanged. A config file that cannot be read leaves the bundled
 * spawn in place and prints an error.
 */
package garbevia.configurable.legendary_birds_galarian.config;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.spawning.SpawnSet;
import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;

import garbevia.configurable.legendary_birds_galarian.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnReloadOverrideTest {
    private TestGame game;

    @BeforeEach
    void start() throws Exception {
        TestGame.clean();
        game = new TestGame(240);
    }

    @Test
    void aReloadTakesTheConfigFilesAndKeepsEachSetsPath() throws Exception {
        TestGame.write("0145_zapdos_galarian.json", TestGame.read("0145_zapdos_galarian.json").replace("\"weight\": 0.3", "\"weight\": 7"));
        // The edited weight 7 is listed as 7.0.
        String pool = game.input("join", "/reload");

        assertTrue(pool.contains("  zapdos galarian | ultra-rare | level 50-70 | weight 7.0\n"), pool);
        // Index 1 holds the Zapdos set in this pool.
        SpawnSet zapdos = game.main.worldPool.sets.get(1);
        // The set's values come from the config, but its path still points at the bundled data
        // file.
        assertTrue(zapdos.path.endsWith("data/cobblemon/spawn_pool_world/0145_zapdos_galarian.json"), String.valueOf(zapdos.path));
    }

    @Test
    void otherPoolsAndOtherFilesAreLeftAsTheyWere() throws Exception {
        TestGame.write("0145_zapdos_galarian.json", "{\"spawns\": []}");
        SpawnSet zapdos = new SpawnSet();
        Map<class_2960, SpawnSet> data = Map.of(class_2960.method_60655("cobblemon", "0145_zapdos_galarian"), zapdos);
        // A pool other than "world" gets back the very map it passed in.
        assertSame(data, SpawnReloadOverride.overrideWorldPool(new SpawnPool("pokemon"), data));

        SpawnSet other = new SpawnSet();
        // In the world pool, an identifier outside the cobblemon namespace keeps its own set, even
        // though the config file of the same name now has no spawns.
        Map<?, ?> world = SpawnReloadOverride.overrideWorldPool(new SpawnPool("world"),
            Map.of(class_2960.method_60655("othermod", "0145_zapdos_galarian"), other));
        assertSame(other, world.values().iterator().next());
    }

    @Test
    void anUnreadableConfigFileLeavesTheBundledSpawnAndIsReported() throws Exception {
        // An unfinished array for the level makes the file unreadable.
        TestGame.write("0144_articuno_galarian.json", TestGame.read("0144_articuno_galarian.json").replace("\"level\": \"50-70\"", "\"level\": [1,"));
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Errors are captured from System.err, which the finally block restores so that later
        // output no longer goes into the buffer.
        System.setErr(new PrintStream(errors, true));
        String pool;
        try {
            pool = game.input("join");
        } finally {
            System.setErr(stderr);
        }
        // The bundled level 50-70 and weight 0.3 stay in place.
        assertTrue(pool.contains("  articuno galarian | ultra-rare | level 50-70 | weight 0.3\n"), pool);
        assertTrue(errors.toString().contains("[cobblemon-legendary-birds-galarian] Could not apply spawn configuration"), errors.toString());
    }
}
