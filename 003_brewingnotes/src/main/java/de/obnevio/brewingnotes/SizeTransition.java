/*
 * Eases a scale between 1 and 0.5 over DURATION time units using smoothstep.
 */
package de.obnevio.brewingnotes;

public final class SizeTransition {
    public static final int DURATION = 12;

    private float from = 1;
    private float to = 1;
    private double start;

    public float value(double time) {
        float t = (float) Math.max(0, Math.min(1, (time - start) / DURATION));
        // At a quarter of the way, t becomes 0.15625, so easing from 1 to 0.5 gives 0.921875.
        t = t * t * (3 - 2 * t);
        return from + (to - from) * t;
    }

    public void target(boolean small, double time) {
        float next = small ? 0.5f : 1;
        if (next == to) {
            return;
        }
        // Starting from the current value lets a reversal partway through continue without a jump.
        from = value(time);
        to = next;
        start = time;
    }

    public void snap(boolean small) {
        from = to = small ? 0.5f : 1;
    }
}
