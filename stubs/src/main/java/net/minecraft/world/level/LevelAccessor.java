// Stand-in for Minecraft's LevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_5776_();

    net.minecraft.util.RandomSource m_213780_();

    boolean m_7967_(Entity entity);

    /** Schedules the fluid at the position to update after the delay in ticks. */
    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    /** Schedules a tick of the block at the position after the delay in ticks. */
    void m_186460_(BlockPos pos, net.minecraft.world.level.block.Block block, int delay);
}
