// Stand-in for Minecraft's LiquidBlock: a block of fluid and its level.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = IntegerProperty.m_61631_("level", 0, 15);

    private final net.minecraft.world.level.material.Fluid fluid;

    public LiquidBlock(Properties properties) {
        // Minecraft's LiquidBlock has no constructor without a fluid; this one puts in a fixed
        // fluid.
        this(net.minecraft.world.level.material.Fluids.f_76193_, properties);
    }

    public LiquidBlock(net.minecraft.world.level.material.Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /** Stand-in only: the fluid the block holds. */
    public net.minecraft.world.level.material.Fluid fluid() {
        return fluid;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54688_);
    }
}
