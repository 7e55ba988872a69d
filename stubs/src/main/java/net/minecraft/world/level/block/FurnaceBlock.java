// Stand-in for Minecraft's FurnaceBlock: a block that faces one horizontal way.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class FurnaceBlock extends Block {
    public static final EnumProperty<Direction> f_48683_ = EnumProperty.create("facing", Direction.class, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public FurnaceBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing is defined here, while Minecraft's furnace also has lit.
        builder.m_61104_(f_48683_);
    }
}
