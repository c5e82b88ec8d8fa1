package garbevia.configurable.legendary_birds_galarian.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One spawn of a config file: the file's relative name, the spawn's index in it, and the file's enabled flag. */
public record SpawnEntry(String relativeName, int index, JsonObject spawn, boolean enabled) {
  public String text(String key) {
    JsonElement value = spawn.get(key);
    if (value == null || value.isJsonNull()) {
      return "";
    }
    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
  }
}
