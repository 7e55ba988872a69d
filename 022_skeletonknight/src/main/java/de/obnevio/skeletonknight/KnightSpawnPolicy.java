/*
 * Holds spawn tuning constants and the one depth test shared by the natural spawn rule and the
 * dungeon bonus.
 */
package de.obnevio.skeletonknight;

public final class KnightSpawnPolicy {
    public static final int MIN_SURFACE_DEPTH = 8;
    public static final int BASE_WEIGHT = 2;
    public static final int DUNGEON_BONUS_WEIGHT = 18;

    private KnightSpawnPolicy() {
    }

    public static boolean isUnderground(int y, int surfaceY, boolean seesSky) {
        // The long cast keeps the subtraction from overflowing. With surface 70, y 62 gives 8 and
        // passes, while y 63 gives 7 and fails.
        return !seesSky && (long) surfaceY - y >= MIN_SURFACE_DEPTH;
    }
}
