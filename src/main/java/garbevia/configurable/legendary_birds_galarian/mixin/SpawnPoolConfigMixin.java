/*
 * Hooks the start of Cobblemon's SpawnPool.reload so each reloaded map passes through
 * SpawnReloadOverride before the method body runs.
 */
package garbevia.configurable.legendary_birds_galarian.mixin;

import garbevia.configurable.legendary_birds_galarian.config.SpawnReloadOverride;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "com.cobblemon.mod.common.api.spawning.detail.SpawnPool", remap = false)
public abstract class SpawnPoolConfigMixin {
  /**
   * Replaces the map argument at index 1 (index 0 is this) with the returned map; at runtime this
   * is the SpawnPool instance.
   */
  @ModifyVariable(method = "reload(Ljava/util/Map;)V", at = @At("HEAD"), argsOnly = true, index = 1, remap = false)
  private Map<?, ?> garbevia_configurable_legendary_birds_galarian$useConfigAsSpawnPoolData(Map<?, ?> reloadedMap) {
    return SpawnReloadOverride.overrideWorldPool(this, reloadedMap);
  }
}
