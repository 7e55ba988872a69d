// Stand-in for Minecraft's VineBlock: vines and the face they hang on.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class VineBlock extends Block {
    public static final BooleanProperty f_57836_ = new BooleanProperty("south");

    public VineBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only south is defined; Minecraft's vine also has up, north, east and west.
        builder.m_61104_(f_57836_);
    }
}
