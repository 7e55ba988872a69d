/*
 * A single-method interface that takes a player and returns a boolean.
 */
package de.obnevio.obsidiananvil;

import net.minecraft.world.entity.player.Player;

public interface RuneSelectionAccess {
  boolean obsidiananvil$cycle(Player player);
}
