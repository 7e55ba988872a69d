// Stand-in for Minecraft's BlockState: a block with property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return BuiltInRegistries.f_256975_.isIn(tag, block);
    }

    /** Whether placing a block may replace this one: air and liquids. */
    public boolean m_247087_() {
        return block.properties.isAir || block instanceof LiquidBlock;
    }

    public boolean m_60795_() {
        return block.properties.isAir;
    }

    /** Whether the block is a full opaque cube. */
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        return block.properties.canOcclude;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        final var value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        final var copy = new java.util.LinkedHashMap<>(values);
        copy.put(property, value);
        return definition.state(copy);
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public FluidState m_60819_() {
        return new FluidState(block instanceof LiquidBlock liquid ? liquid.fluid() : Fluids.EMPTY);
    }

    /** Whether the face is a full side something can stand on. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return block.properties.canOcclude;
    }

    /** Whether the state can stay at pos. */
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return block.m_7898_(this, level, pos);
    }

    /** The state turned: its horizontal facing and a straight rail's shape follow the rotation. */
    public BlockState m_60717_(Rotation rotation) {
        final var turned = new java.util.LinkedHashMap<>(values);
        turned.replaceAll((p, v) -> v instanceof Direction d ? rotation.m_55954_(d)
                : v instanceof RailShape && rotation.ordinal() % 2 == 1 ? (v == RailShape.NORTH_SOUTH ? RailShape.EAST_WEST : RailShape.NORTH_SOUTH) : v);
        return definition.state(turned);
    }

    /** Stand-in only: whether the block drops only for the right tool. */
    public boolean requiresCorrectTool() {
        return block.properties.requiresCorrectTool;
    }

    /** Whether placing a block may replace this one. */
    public boolean m_60629_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return m_60795_() || block instanceof LiquidBlock;
    }

    /** Forge: the light level the state gives off. */
    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return block.properties.lightEmission.applyAsInt(this);
    }

    /** Stand-in only: what a piston does with the block, as Forge asks the block. */
    public net.minecraft.world.level.material.PushReaction getPistonPushReaction() {
        return block.getPistonPushReaction(this);
    }

    public float getEnchantPowerBonus(LevelReader level, BlockPos pos) {
        return block.getEnchantPowerBonus(this, level, pos);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(block) + "}" + values;
    }
}
