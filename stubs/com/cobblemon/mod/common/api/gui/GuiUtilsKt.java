// Stand-in for Cobblemon's GuiUtils: drawing a profile records a portrait of the identifier where the matrices stand.
package com.cobblemon.mod.common.api.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;

import net.minecraft.class_2960;
import net.minecraft.class_4587;

public final class GuiUtilsKt {
    private GuiUtilsKt() {
    }

    public static void drawProfile(class_2960 identifier, class_4587 matrices, FloatingState state, float partialTicks, float scale) {
        matrices.record("portrait " + identifier);
    }
}
