/*
 * Holds remaining and maximum durability and derives a text color and a text scale from them, with
 * the factory method keeping remaining between zero and maximum.
 */
package de.obnevio.durability;

public record DurabilityValue(int remaining, int maximum) {
    public static DurabilityValue of(int reportedMaximum, int damage, boolean tinkersBroken) {
        var maximum = Math.max(0, reportedMaximum - (tinkersBroken ? 1 : 0));
        var remaining = tinkersBroken
                ? 0
                : (int) Math.max(0L, Math.min(maximum, (long) maximum - damage));
        return new DurabilityValue(remaining, maximum);
    }

    public int color() {
        // Red at or below a tenth of maximum, yellow at or below a quarter, light gray otherwise.
        if (remaining * 10L <= maximum) return 0xFF6565;
        if (remaining * 4L <= maximum) return 0xFFE06B;
        return 0xF2F2F2;
    }

    public float scale(int textWidth) {
        return Math.min(0.5F, 15F / Math.max(1, textWidth));
    }
}
