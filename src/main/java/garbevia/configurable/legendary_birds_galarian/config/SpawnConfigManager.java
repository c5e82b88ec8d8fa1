/*
 * Keeps player-editable copies of the mod's bundled spawn-pool JSON files in the Fabric config
 * folder and edits the spawns inside them. initialize copies each bundled file from the jar once.
 * loadEntries then turns every spawn of every copy into a SpawnEntry holding its file, its array
 * index and the file's enabled flag. save reopens that file, finds the spawn by that index and
 * writes the whole object back.
 */
package garbevia.configurable.legendary_birds_galarian.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import garbevia.configurable.legendary_birds_galarian.ConfigBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class SpawnConfigManager {
  /** The bundled spawn files, as "namespace/name.json" under data/<namespace>/spawn_pool_world/. */
  private static final List<String> BUNDLED = List.of(
      "cobblemon/0144_articuno_galarian.json",
      "cobblemon/0145_zapdos_galarian.json",
      "cobblemon/0146_moltres_galarian.json");
  private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  private SpawnConfigManager() {
  }

  public static Path spawnsRoot() {
    // A bundled name such as cobblemon/0144_articuno_galarian.json resolves to config/<mod
    // id>/cobblemon/0144_articuno_galarian.json.
    return FabricLoader.getInstance().getConfigDir().resolve(ConfigBootstrap.MOD_ID);
  }

  public static Set<String> allowedRelativeNames() {
    return Set.copyOf(BUNDLED);
  }

  /** Copies each bundled spawn file that has no config copy yet; existing copies keep the player's edits. */
  public static void initialize() {
    for (String relative : BUNDLED) {
      Path target = spawnsRoot().resolve(relative);
      if (Files.exists(target)) {
        continue;
      }
      // Only the first slash is replaced, so cobblemon/0145_zapdos_galarian.json becomes
      // /data/cobblemon/spawn_pool_world/0145_zapdos_galarian.json on the classpath.
      String resource = "/data/" + relative.replaceFirst("/", "/spawn_pool_world/");
      try (InputStream in = SpawnConfigManager.class.getResourceAsStream(resource)) {
        Files.createDirectories(target.getParent());
        Files.copy(in, target);
      } catch (IOException ex) {
        System.err.println("[cobblemon-legendary-birds-galarian] Could not copy default spawn file " + relative + ": " + ex);
      }
    }
  }

  public static List<SpawnEntry> loadEntries() throws IOException {
    List<SpawnEntry> entries = new ArrayList<>();
    for (String relative : BUNDLED) {
      // A file the player deleted, or one that failed to copy, is skipped instead of failing the
      // whole load.
      if (!Files.isRegularFile(spawnsRoot().resolve(relative))) {
        continue;
      }
      JsonObject root = read(relative);
      // A missing enabled key counts as true, and every entry from one file shares this file-wide
      // value.
      JsonElement enabled = root.get("enabled");
      JsonArray spawns = root.getAsJsonArray("spawns");
      for (int index = 0; spawns != null && index < spawns.size(); index++) {
        entries.add(new SpawnEntry(relative, index, spawns.get(index).getAsJsonObject(), enabled == null || enabled.getAsBoolean()));
      }
    }
    return entries;
  }

  /** Writes an edited entry back into its file, keeping every other key as it was. */
  public static void save(SpawnEntry entry, boolean enabled, String bucket, String level, BigDecimal weight) throws IOException {
    // The file is read fresh, so other keys changed on disk since loading survive, but
    // entry.index() must still point at the same spawn.
    JsonObject root = read(entry.relativeName());
    JsonObject spawn = root.getAsJsonArray("spawns").get(entry.index()).getAsJsonObject();
    spawn.addProperty("bucket", bucket);
    spawn.addProperty("level", level);
    spawn.addProperty("weight", weight);
    // Enabled is a file-level key, so saving one entry switches every spawn in that file.
    root.addProperty("enabled", enabled);
    Files.writeString(spawnsRoot().resolve(entry.relativeName()), GSON.toJson(root));
  }

  public static boolean openSpawnsFolder() {
    String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
    String opener = os.contains("win") ? "explorer" : os.contains("mac") ? "open" : "xdg-open";
    try {
      Path root = Files.createDirectories(spawnsRoot());
      new ProcessBuilder(opener, root.toString()).start();
      return true;
    } catch (IOException ex) {
      return false;
    }
  }

  private static JsonObject read(String relative) throws IOException {
    try {
      // getAsJsonObject throws IllegalStateException when the top level is not an object, such as
      // an array, so that case and a parse error both surface as an IOException naming the file.
      return JsonParser.parseString(Files.readString(spawnsRoot().resolve(relative))).getAsJsonObject();
    } catch (JsonParseException | IllegalStateException ex) {
      throw new IOException("Invalid JSON in " + relative + ": " + ex.getMessage(), ex);
    }
  }
}
