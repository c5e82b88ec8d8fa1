/*
 * Fabric's shared entry point: on initialization it only writes one info message through a named
 * logger.
 */
package clbg

import net.fabricmc.api.ModInitializer

import org.slf4j.LoggerFactory

object CobblemonLegendaryBirdsGalarian : ModInitializer {
	private val logger = LoggerFactory.getLogger("cobblemon-legendary-birds-galarian")

	override fun onInitialize() {
		logger.info("Hello Fabric world!")
	}
}
