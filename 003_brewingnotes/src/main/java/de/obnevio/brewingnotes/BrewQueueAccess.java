/*
 * Exposes a BrewQueue through a single accessor.
 */
package de.obnevio.brewingnotes;

public interface BrewQueueAccess {
    BrewQueue brewingnotes$queue();
}
