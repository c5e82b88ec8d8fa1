// Stand-in for Cobblemon's FloatingState: the pose state of a portrait; holds nothing here.
package com.cobblemon.mod.common.client.render.models.blockbench;

public class FloatingState {
}
