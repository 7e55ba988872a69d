// Stand-in for Minecraft's BlockStateProperties: the shared properties this project uses.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final EnumProperty<net.minecraft.core.Direction.Axis> f_61365_ = EnumProperty.create("axis", net.minecraft.core.Direction.Axis.class);
    public static final BooleanProperty f_61443_ = new BooleanProperty("lit");
    public static final BooleanProperty f_61448_ = new BooleanProperty("powered");
    /** The four horizontal facings. */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST, net.minecraft.core.Direction.EAST);
}
