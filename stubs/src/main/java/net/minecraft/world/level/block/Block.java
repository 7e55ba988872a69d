// Stand-in for Minecraft's Block: its state definition and default state.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        final var builder = new StateDefinition.Builder<Block, BlockState>(this);
        m_7926_(builder);
        f_49792_ = builder.build();
        defaultState = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    /** Forge: how much this block adds to an enchanting table's power. */
    public float getEnchantPowerBonus(BlockState state, LevelReader level, BlockPos pos) {
        return this == Blocks.BOOKSHELF ? 1 : 0;
    }

    /** Pops the stack out at the middle of the block. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
    }

    /** The item of this block, air when it has none. */
    @Override
    public Item m_5456_() {
        return BlockItem.byBlock(this);
    }

    /** The state a player places. */
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** After a player placed the block. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** What pick block gives. */
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(this);
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** The neighbour on side dir became neighbor; returns this block's state after it. */
    public BlockState m_7417_(BlockState state, net.minecraft.core.Direction dir, BlockState neighbor, net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** A tick scheduled earlier. */
    public void m_213897_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
    }

    /** The collision shape: the outline shape. */
    public net.minecraft.world.phys.shapes.VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return m_5940_(state, level, pos, context);
    }

    /** A neighbour at fromPos changed. */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
    }

    /** A box given in sixteenths of a block. */
    public static net.minecraft.world.phys.shapes.VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return net.minecraft.world.phys.shapes.Shapes.m_83048_(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** The outline shape: a full block. */
    public net.minecraft.world.phys.shapes.VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return net.minecraft.world.phys.shapes.Shapes.m_83048_(0, 0, 0, 1, 1, 1);
    }

    /** Whether a comparator reads this block. */
    public boolean m_7278_(BlockState state) {
        return false;
    }

    /** What a comparator reads. */
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    /** A right click on the block. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Lines the block's item adds to its tooltip. */
    public void m_5871_(ItemStack stack, BlockGetter level, java.util.List<net.minecraft.network.chat.Component> lines, net.minecraft.world.item.TooltipFlag flag) {
    }

    /** The menu a right click opens, null when none. */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** After the state was set at pos. */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
    }

    /** Before newState replaces this state; a different block takes the block entity with it. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (this instanceof EntityBlock && !newState.m_60713_(this)) level.removeBlockEntity(pos);
    }

    /** Whether the block can stay at pos; a block that needs support says so, the others stand anywhere. */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** A random tick. */
    public void m_213898_(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
    }

    /** Before the player breaks the block. */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    /** Stand-in only: after a player broke the block with the tool (experience drops here). */
    public void spawnAfterBreak(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, ItemStack tool) {
    }

    /** Forge: what a piston does with the block. */
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.NORMAL;
    }

    /** Stand-in only: the redstone power this block gives each neighbour. */
    public int signal(BlockState state) {
        return 0;
    }
}
