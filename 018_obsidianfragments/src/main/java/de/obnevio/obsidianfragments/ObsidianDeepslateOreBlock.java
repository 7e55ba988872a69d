/*
 * Defines an ore block that copies a vanilla block's properties with strength 20 and blast
 * resistance 1200, needs the correct tool to drop, and gives 2 to 5 experience. Its state carries
 * an axis, which is Y by default and is taken from the clicked face on placement.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.core.Direction;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Obsidian fragment ore for the deepslate layer, oriented along the axis of the clicked face.
 */
public final class ObsidianDeepslateOreBlock extends DropExperienceBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    public ObsidianDeepslateOreBlock() {
        super(
                BlockBehaviour.Properties.m_60926_(Blocks.f_152474_)
                        .m_60913_(20.0F, 1200.0F)
                        .m_60999_(),
                UniformInt.m_146622_(2, 5));
        // Y is the axis used whenever no placement context sets one.
        m_49959_(f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(
            StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Clicking a side face gives a horizontal axis, so an east face gives X; clicking a top or
        // bottom face gives Y.
        return m_49966_().m_61124_(AXIS, context.m_43719_().m_122434_());
    }
}
