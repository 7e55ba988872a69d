// Stand-in for Minecraft's RandomSource over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Only five draws are offered, each handed straight to a java.util.Random.
 */
public interface RandomSource {
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        final var random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    /** 0 (inclusive) to bound (exclusive). */
    int m_188503_(int bound);

    float m_188501_();

    double m_188500_();

    boolean m_188499_();

    long m_188505_();
}
