// Stand-in for Cobblemon's SpawnPool: its reload takes a map of spawn sets and keeps the enabled ones.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.SpawnSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

public class SpawnPool {
    private final String name;
    private final Gson gson = new Gson();
    public final List<SpawnSet> sets = new ArrayList<>();

    public SpawnPool(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Gson getGson() {
        return gson;
    }

    public void reload(Map<class_2960, SpawnSet> data) {
        sets.clear();
        data.values().stream().filter(set -> set.enabled).forEach(sets::add);
    }
}
