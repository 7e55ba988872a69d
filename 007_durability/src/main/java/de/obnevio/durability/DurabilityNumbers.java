/*
 * Mod entry class under the id that the tooltip handler also registers with.
 */
package de.obnevio.durability;

import net.minecraftforge.fml.common.Mod;

@Mod("durability_numbers")
public final class DurabilityNumbers {
}
