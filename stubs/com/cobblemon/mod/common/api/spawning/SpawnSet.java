// Stand-in for Cobblemon's SpawnSet: the part of a spawn file that the pool keeps, read by Gson.
package com.cobblemon.mod.common.api.spawning;

import java.nio.file.Path;
import java.util.List;

public class SpawnSet {
    public boolean enabled = true;
    public List<Spawn> spawns = List.of();
    public transient Path path;

    public static class Spawn {
        public String pokemon;
        public String bucket;
        public String level;
        public float weight;
    }
}
