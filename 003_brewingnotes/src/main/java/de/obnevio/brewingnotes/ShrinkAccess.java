/*
 * Holds the small-size flag and visual scale that ShrinkService casts players to.
 */
package de.obnevio.brewingnotes;

public interface ShrinkAccess {
    float brewingnotes$visualScale(float partialTick);

    boolean brewingnotes$isSmall();

    void brewingnotes$setSmall(boolean small);
}
