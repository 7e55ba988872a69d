/*
 * Tracks a one-shot lava protection charge, advanced by one tick call per game tick. Entering lava
 * while equipped with a ready charge spends it for 60 ticks of protection. The charge becomes
 * ready again only after 200 consecutive ticks out of lava, since any lava contact resets that
 * counter to 0.
 */
package de.obnevio.obsidianfragments;

public final class LavaGuardState {
    public static final int PROTECTION_TICKS = 3 * 20, RECHARGE_TICKS = 10 * 20;
    private boolean ready = true;
    private int protection = 0, outside = RECHARGE_TICKS;

    public static LavaGuardState restore(boolean ready, int protection, int outside) {
        var g = new LavaGuardState();
        g.ready = ready; g.protection = Math.max(0, Math.min(PROTECTION_TICKS, protection)); g.outside = Math.max(0, Math.min(RECHARGE_TICKS, outside));
        return g;
    }

    public void enterLava(boolean equipped) {
        outside = 0;
        if (equipped && ready) { ready = false; protection = PROTECTION_TICKS; }
    }

    /**
     * Unequipping wipes the remaining protection. A charge granted this tick is also decremented
     * in the same tick, so 59 ticks remain after the first call.
     */
    public void tick(boolean inLava, boolean equipped) {
        if (!equipped) protection = 0;
        if (inLava) enterLava(equipped);
        else { outside = Math.min(RECHARGE_TICKS, outside + 1); if (outside == RECHARGE_TICKS) ready = true; }
        if (protection > 0) protection--;
    }

    public boolean protects(boolean equipped) { return equipped && protection > 0; }
    public boolean ready() { return ready; }
    public int protection() { return protection; }
    public int outside() { return outside; }
}
