// Stand-in for Minecraft's WorldGenLevel: only what this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    /** Whether world generation may write at the position. */
    boolean m_180807_(BlockPos pos);
}
