// Stand-in for Minecraft's ChunkPos: a 16 x 16 column of the world, with value equality.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** From a key packed by m_45589_. */
    public ChunkPos(long key) {
        this((int) key, (int) (key >>> 32));
    }

    /** Packs x in the low and z in the high 32 bits. */
    public static long m_45589_(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    public long m_45588_() {
        return m_45589_(f_45578_, f_45579_);
    }

    /** The lowest block x in the chunk. */
    public int m_45604_() {
        return f_45578_ << 4;
    }

    /** The lowest block z in the chunk. */
    public int m_45605_() {
        return f_45579_ << 4;
    }

    /** The highest block x in the chunk. */
    public int m_45608_() {
        return m_45604_() + 15;
    }

    /** The highest block z in the chunk. */
    public int m_45609_() {
        return m_45605_() + 15;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        return 31 * f_45578_ + f_45579_;
    }

    @Override
    public String toString() {
        return "[" + f_45578_ + ", " + f_45579_ + "]";
    }
}
