// Stand-in for Minecraft's Climate: climate ranges that pick a biome, quantized to longs.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    /** A climate value as a long: ten thousand steps per unit. */
    public static long m_186779_(float value) {
        return (long) (value * 10000.0F);
    }

    /** An inclusive range of one climate axis. */
    public record Parameter(long f_186813_, long f_186814_) {
        /** Stand-in only: how far the value lies outside the range. */
        long distance(long value) {
            return Math.max(0, Math.max(f_186813_ - value, value - f_186814_));
        }
    }

    /** A biome's ranges of temperature, humidity, continentalness, erosion, depth and weirdness, and its offset. */
    public record ParameterPoint(Parameter f_186863_, Parameter f_186864_, Parameter f_186865_, Parameter f_186866_,
                                 Parameter f_186867_, Parameter f_186868_, long f_186869_) {
        /** Stand-in only: the squared distance of six climate values from these ranges, offset included. */
        public long fitness(long[] climate) {
            final Parameter[] axes = {f_186863_, f_186864_, f_186865_, f_186866_, f_186867_, f_186868_};
            long sum = f_186869_ * f_186869_;
            for (var i = 0; i < 6; i++) sum += axes[i].distance(climate[i]) * axes[i].distance(climate[i]);
            return sum;
        }
    }

    /** The world's climate noise. */
    public interface Sampler {
        /** Stand-in only: the six climate values at a quart position, quantized. */
        long[] sample(int x, int y, int z);
    }
}
