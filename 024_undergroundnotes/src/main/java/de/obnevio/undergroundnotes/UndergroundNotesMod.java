/*
 * Marks the entry class for mod id undergroundnotes; it contains no code.
 */
package de.obnevio.undergroundnotes;

import net.minecraftforge.fml.common.Mod;

@Mod("undergroundnotes")
public final class UndergroundNotesMod {}
