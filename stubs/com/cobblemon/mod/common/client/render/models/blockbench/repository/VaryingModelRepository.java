// Stand-in for Cobblemon's model repository: gives the identifier of its fallback model.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import net.minecraft.class_2960;

public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    public class_2960 getFallback() {
        return class_2960.method_60655("cobblemon", "fallback");
    }
}
