// Stand-in for Minecraft's RailBlock: a block with its shape.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RailBlock extends Block {
    public static final EnumProperty<RailShape> f_55392_ = EnumProperty.create("shape", RailShape.class);

    public RailBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only shape is defined here, while Minecraft's rail also has waterlogged.
        builder.m_61104_(f_55392_);
    }
}
