package de.obnevio.abandonedminercamps;

/**
 * Vertical range of floor heights at which a camp stays within the build
 * limit and keeps enough cover below the surface.
 */
public final class CampSearchBounds {
    private CampSearchBounds() {
    }

    public record Range(int minFloor, int maxFloor) {
        public boolean isEmpty() {
            return this.minFloor > this.maxFloor;
        }
    }

    /**
     * Matches validate: floor at most maxBuildHeight minus 6, top layer at floor + 5 at least 8
     * below surface, so surface 64 gives maxFloor 51.
     */
    public static Range range(int minBuildHeight, int maxBuildHeight, int surfaceY) {
        int absoluteTop = maxBuildHeight - CampPlacement.HEIGHT;
        int roofLimit = surfaceY - (CampPlacement.HEIGHT - 1) - CampPlacement.MIN_OVERBURDEN;
        return new Range(minBuildHeight, Math.min(absoluteTop, roofLimit));
    }
}
