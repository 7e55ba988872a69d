// Stand-in for Minecraft's LanternBlock: a lantern that stands or hangs.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block {
    public static final BooleanProperty f_153459_ = new BooleanProperty("hanging");

    public LanternBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153459_);
    }

    /** A hanging lantern needs a full face above, a standing one a full face below. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        final var hanging = state.m_61143_(f_153459_);
        final var support = hanging ? pos.m_7494_() : pos.m_7495_();
        return level.m_8055_(support).m_60783_(level, support, hanging ? Direction.DOWN : Direction.UP);
    }
}
