/*
 * Registers the orefrequency mod with Forge; the class itself holds no logic.
 */
package de.obnevio.orefrequency;

import net.minecraftforge.fml.common.Mod;

@Mod("orefrequency")
public final class OreFrequency {
}
