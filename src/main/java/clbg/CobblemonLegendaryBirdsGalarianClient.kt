/*
 * Client-side Fabric entry point; its initializer is empty, so client startup adds no behavior.
 */
package clbg

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object CobblemonLegendaryBirdsGalarianClient : ClientModInitializer {
	override fun onInitializeClient() {

	}
}
