/*
 * Models a forge's lava fuel and heat as plain counters advanced by one tick call per game tick.
 * restore clamps saved values into range, and addBucket adds 1000 lava units. tick converts one
 * lava unit into 20 burn ticks that each add 5 heat, so each unit yields 100 heat. When not
 * burning, heat decays by 1 every third tick. The return value is a work rate.
 */
package de.obnevio.obsidianfragments;

public final class ForgeThermalState {
    public static final int CAPACITY = 4_000, MAX_HEAT = 1_000, MIN_HEAT = 200;
    private int lava, heat, burn, cooling;

    public static ForgeThermalState restore(int lava, int heat, int burn, int cooling) {
        var s = new ForgeThermalState();
        s.lava = clamp(lava, 0, CAPACITY); s.heat = clamp(heat, 0, MAX_HEAT); s.burn = clamp(burn, 0, 20); s.cooling = clamp(cooling, 0, 2);
        return s;
    }

    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }

    /**
     * Needs 1000 units of free space, so lava 3000 is accepted and 3001 is refused.
     */
    public boolean canAddBucket() { return lava <= CAPACITY - 1_000; }
    public boolean addBucket() {
        if (!canAddBucket()) return false;
        lava += 1_000; return true;
    }

    public int tick(boolean work) {
        if (work && burn == 0 && lava > 0) { lava--; burn = 20; }
        if (burn > 0) { burn--; heat = Math.min(MAX_HEAT, heat + 5); cooling = 0; }
        else if (heat > 0 && ++cooling >= 3) { cooling = 0; heat--; }
        else if (heat == 0) cooling = 0;
        // Work pays only from heat 200 upward: heat 200 returns 1300 and heat 1000 returns 2500;
        // without work, or below 200, it returns 0.
        return work && heat >= MIN_HEAT ? 1_000 + heat * 3 / 2 : 0;
    }

    public int lava() { return lava; }
    public int heat() { return heat; }
    public int burn() { return burn; }
    public int cooling() { return cooling; }
    /**
     * Ceiling division onto 0 to 16 steps, so any lava shows at least one step: 250 gives 1, 251
     * gives 2, and 4000 gives 16.
     */
    public int visualFill() { return lava == 0 ? 0 : (lava * 16 + CAPACITY - 1) / CAPACITY; }
}
