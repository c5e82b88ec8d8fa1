/*
 * Swaps entries of the "world" pool's reloaded spawn map for JSON files under the config spawns
 * root. Each namespace:name key becomes a relative path. Allowed paths with an existing file are
 * parsed by the pool's Gson into the original value's class. The parsed value keeps the original's
 * path field and replaces that entry in a copy of the map.
 */
package garbevia.configurable.legendary_birds_galarian.config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SpawnReloadOverride {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Map overrideWorldPool(Object pool, Map reloadedMap) {
    if (pool == null || reloadedMap == null) {
      return reloadedMap;
    }

    try {
      String poolName = String.valueOf(pool.getClass().getMethod("getName").invoke(pool));
      if (!"world".equals(poolName)) {
        return reloadedMap;
      }

      Set<String> allowed = SpawnConfigManager.allowedRelativeNames();
      Object gson;
      // Prefers the pool's own getGson(); if the pool has no such method, falls back to the Gson
      // of the SpawnLoader singleton.
      try {
        gson = pool.getClass().getMethod("getGson").invoke(pool);
      } catch (NoSuchMethodException ignored) {
        Class<?> spawnLoader = Class.forName("com.cobblemon.mod.common.api.spawning.SpawnLoader");
        Object instance = spawnLoader.getField("INSTANCE").get(null);
        gson = spawnLoader.getMethod("getGson").invoke(instance);
      }
      Method fromJson = gson.getClass().getMethod("fromJson", String.class, Class.class);
      // The copy keeps the original order and any entries left unchanged, so the input map itself
      // is not modified.
      Map result = new LinkedHashMap(reloadedMap);

      for (Map.Entry entry : (Set<Map.Entry>) reloadedMap.entrySet()) {
        Object spawnSet = entry.getValue();
        if (spawnSet == null) {
          continue;
        }
        String raw = String.valueOf(entry.getKey());
        int separator = raw.indexOf(':');
        // Skips keys with no colon (index -1) or an empty namespace (index 0).
        if (separator < 1) {
          continue;
        }
        String namespace = raw.substring(0, separator);
        String name = raw.substring(separator + 1);
        // Example: key "example:spawn_pool_world/bird" gives namespace "example", name "bird" and
        // relative "example/bird.json".
        String nestedWorldPrefix = "spawn_pool_world/";
        if (name.startsWith(nestedWorldPrefix)) {
          name = name.substring(nestedWorldPrefix.length());
        }
        String relative = namespace + "/" + name + (name.endsWith(".json") ? "" : ".json");
        if (!allowed.contains(relative)) {
          continue;
        }
        Path file = SpawnConfigManager.spawnsRoot().resolve(relative);
        if (!Files.isRegularFile(file)) {
          continue;
        }

        Object replacement = fromJson.invoke(gson, Files.readString(file), spawnSet.getClass());
        if (replacement == null) {
          continue;
        }

        // Carries the original set's path value over, so the replacement reports the same source
        // as the entry it replaces.
        Field pathField = findField(spawnSet.getClass(), "path");
        if (pathField != null) {
          pathField.setAccessible(true);
          pathField.set(replacement, pathField.get(spawnSet));
        }
        result.put(entry.getKey(), replacement);
      }

      return result;
    } catch (ReflectiveOperationException | IOException ex) {
      System.err.println("[cobblemon-legendary-birds-galarian] Could not apply spawn configuration: " + ex);
      return reloadedMap;
    }
  }

  /**
   * Searches the class and then each superclass for a declared field, returning null when none has
   * it.
   */
  private static Field findField(Class<?> type, String name) {
    while (type != null) {
      try {
        return type.getDeclaredField(name);
      } catch (NoSuchFieldException ignored) {
        type = type.getSuperclass();
      }
    }
    return null;
  }
}
