/*
 * Computes the chunk square an anchor keeps loaded: the tier, clamped to 1 or 2, sets a radius of
 * tier minus one around the chunk holding a block position, and AnchorBlock.ticket walks the
 * returned keys.
 */
package de.obnevio.chunkanchor;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class AnchorArea
{
    public static int clampTier(final int value)
    {
        return Math.max(1, Math.min(2, value));
    }

    public static int tier(final ServerLevel level, final BlockPos pos)
    {
        return level.m_7702_(pos) instanceof AnchorBlockEntity be ? be.getTier() : 1;
    }

    public static Set<Long> chunks(final BlockPos pos, final int tier)
    {
        ChunkPos center = new ChunkPos(pos);
        // Tier 1 gives radius 0 and one chunk; tier 2 gives radius 1, a 3x3 square of 9 chunks.
        int radius = clampTier(tier) - 1;
        Set<Long> out = new LinkedHashSet<>();

        for (int x = -radius; x <= radius; x++)
        {
            for (int z = -radius; z <= radius; z++)
            {
                out.add(ChunkPos.m_45589_(center.f_45578_ + x, center.f_45579_ + z));
            }
        }

        return out;
    }
}
