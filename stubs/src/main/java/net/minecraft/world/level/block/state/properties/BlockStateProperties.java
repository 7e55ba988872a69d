// Stand-in for Minecraft's BlockStateProperties: the shared properties this project uses.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final EnumProperty<net.minecraft.core.Direction.Axis> f_61365_ = EnumProperty.create("axis", net.minecraft.core.Direction.Axis.class);
    public static final BooleanProperty f_61443_ = new BooleanProperty("lit");
    public static final BooleanProperty f_61448_ = new BooleanProperty("powered");
}
