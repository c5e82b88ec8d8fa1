// Stand-in for the game's start: Fabric Loader's part (entrypoints, the mixins config's one step), the game's
// (window, input from standard input, datapack loads, commands) and ModMenu's (the config screen).
package net.minecraft.client.main;

import com.cobblemon.mod.common.api.spawning.SpawnSet;
import com.cobblemon.mod.common.api.spawning.detail.SpawnPool;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import garbevia.configurable.legendary_birds_galarian.config.SpawnReloadOverride;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_746;

public final class Main {
    private static final String SPAWN_POOL_MIXIN = "garbevia.configurable.legendary_birds_galarian.mixin.SpawnPoolConfigMixin";

    public final class_310 client;
    public final SpawnPool worldPool = new SpawnPool("world");
    private final PrintStream out;
    private final Path resources;
    private final JsonObject mod;

    public Main(int width, int height, PrintStream out) throws Exception {
        this.out = out;
        resources = Path.of(Main.class.getResource("/fabric.mod.json").toURI()).getParent();
        mod = json(resources.resolve("fabric.mod.json"));
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }

        client = new class_310(width, height);
        class_437 modsList = new class_437(class_2561.method_43470("Mods")) { };
        client.method_1507(modsList);
        for (Object entrypoint : entrypoints("modmenu")) {
            client.method_1507(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(modsList));
        }
    }

    public static void main(String[] args) throws Exception {
        int width = 427;
        int height = 240;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--width")) {
                width = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--height")) {
                height = Integer.parseInt(args[i + 1]);
            }
        }

        Main game = new Main(width, height, System.out);
        game.printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                game.input(line.trim());
                game.printScreen();
            }
        }
    }

    public void input(String line) {
        String[] words = line.split(" ");
        class_437 screen = client.field_1755;
        if (line.startsWith("/")) {
            if (client.field_1724 == null) {
                out.println("Not in a world");
            } else {
                client.field_1724.field_3944.method_45731(line.substring(1));
            }
        } else if (line.equals("join")) {
            client.field_1724 = new class_746(new class_634(this::command));
            loadDatapacks();
        } else if (line.equals("leave")) {
            client.field_1724 = null;
        } else if (screen == null) {
            out.println("No screen open");
        } else if (words[0].equals("click") && words.length == 3) {
            screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
        } else if (words[0].equals("scroll") && words.length == 4) {
            screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
        } else if (words[0].equals("type")) {
            if (screen.method_25399() instanceof class_342 field) {
                field.method_1852(line.substring(4).trim());
            }
        } else if (line.equals("key escape")) {
            screen.method_25419();
        } else {
            out.println("Unknown input: " + line);
        }
    }

    public void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.println("== no screen ==");
            return;
        }
        String kind = screen.getClass().getSimpleName();
        out.println("== " + (kind.isEmpty() ? "Screen" : kind) + ": " + screen.method_25440() + " ==");
        class_332 context = new class_332();
        screen.method_25394(context, -1, -1, 0);
        context.drawn.forEach(drawn -> out.println("  " + drawn));
    }

    private void command(String command) {
        if (command.equals("reload")) {
            loadDatapacks();
        } else {
            out.println("Unknown command: " + command);
        }
    }

    @SuppressWarnings("unchecked")
    public void loadDatapacks() {
        // Only JSON files under spawn_pool_world folders in the mod's own resources are loaded,
        // not other datapacks.
        Map<class_2960, SpawnSet> map = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(resources.resolve("data"))) {
            for (Path file : files.sorted().toList()) {
                if (file.getParent().endsWith("spawn_pool_world") && file.toString().endsWith(".json")) {
                    SpawnSet set = worldPool.getGson().fromJson(Files.readString(file), SpawnSet.class);
                    set.path = file;
                    String name = file.getFileName().toString();
                    map.put(class_2960.method_60655(file.getParent().getParent().getFileName().toString(), name.substring(0, name.length() - 5)), set);
                }
            }
            // Mixins are never applied here; the override runs only when the mod's mixins config
            // lists this class, and other listed mixins have no effect.
            if (mixins().contains(SPAWN_POOL_MIXIN)) {
                map = SpawnReloadOverride.overrideWorldPool(worldPool, map);
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        worldPool.reload(map);

        out.println("World spawn pool:");
        for (SpawnSet set : worldPool.sets) {
            for (SpawnSet.Spawn spawn : set.spawns) {
                out.println("  " + spawn.pokemon + " | " + spawn.bucket + " | level " + spawn.level + " | weight " + spawn.weight);
            }
        }
    }

    private List<String> mixins() throws IOException {
        List<String> names = new ArrayList<>();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = json(resources.resolve(config.getAsString()));
            for (JsonElement name : mixins.getAsJsonArray("mixins")) {
                names.add(mixins.get("package").getAsString() + "." + name.getAsString());
            }
        }
        return names;
    }

    /**
     * Object entries are read from a static INSTANCE field whatever adapter they name, and string
     * entries are built with a no-argument constructor; Fabric Loader instead passes each entry to
     * its named language adapter.
     */
    private List<Object> entrypoints(String kind) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            if (entry.isJsonObject()) {
                entrypoints.add(Class.forName(entry.getAsJsonObject().get("value").getAsString()).getField("INSTANCE").get(null));
            } else {
                entrypoints.add(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return entrypoints;
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
