/*
 * Declares the mod entry point for the gearspackmenu mod id.
 */
package dev.steve97.gears.menu;

import net.minecraftforge.fml.common.Mod;

@Mod("gearspackmenu")
public final class GearsPackMenu {
}
