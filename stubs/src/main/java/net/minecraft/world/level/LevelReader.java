// Stand-in for Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_46805_(BlockPos pos);

    /** Whether the chunk at these chunk coordinates is loaded. */
    boolean m_7232_(int chunkX, int chunkZ);

    int m_141937_();

    int m_151558_();

    boolean m_151570_(BlockPos pos);

    /** The y just above the column's highest block of the heightmap's kind. */
    int m_6924_(Heightmap.Types type, int x, int z);

    boolean m_45527_(BlockPos pos);
}
