/*
 * Chunk anchor block whose state carries facing, ACTIVE, POWERED and TIER. State changes made here
 * go through apply, which writes the state, calls ticket to release and re-force the Forge chunk
 * tickets owned by this position, then calls m_46717_. ACTIVE is switched in three ways: a change
 * in m_276867_ at the position, a plain use that toggles it, and activate for outside callers; a
 * sneaking use opens AnchorMenu instead. The tier itself lives in AnchorBlockEntity and
 * round-trips through the item's BlockEntityTag Tier value.
 */
package de.obnevio.chunkanchor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.network.NetworkHooks;

public final class AnchorBlock extends HorizontalDirectionalBlock implements EntityBlock
{
    /**
     * The range 1..2 matches AnchorArea.clampTier, so a clamped entity tier can always be written
     * into the state.
     */
    public static final IntegerProperty TIER = IntegerProperty.m_61631_("tier", 1, 2);
    public static final BooleanProperty ACTIVE = BlockStateProperties.f_61443_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public AnchorBlock()
    {
        // The lambda yields 5 for ACTIVE states and 0 otherwise.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50222_).m_60913_(3.5F, 6.0F)
                .m_60953_(s -> s.m_61143_(ACTIVE) ? 5 : 0));
        // Default state is facing NORTH, inactive, unpowered and tier 1, the same tier an
        // AnchorBlockEntity starts with.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(ACTIVE, false)
                .m_61124_(POWERED, false)
                .m_61124_(TIER, 1));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder)
    {
        builder.m_61104_(f_54117_, ACTIVE, POWERED, TIER);
    }

    @Override
    public BlockEntity m_142194_(final BlockPos pos, final BlockState state)
    {
        return new AnchorBlockEntity(pos, state);
    }

    @Override
    public BlockState m_5573_(final BlockPlaceContext context)
    {
        // POWERED and ACTIVE both start from m_276867_ at the placement position, so an anchor
        // placed where it is true is active at once and m_6807_ forces its area.
        boolean powered = context.m_43725_().m_276867_(context.m_8083_());
        return m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_())
                .m_61124_(POWERED, powered)
                .m_61124_(ACTIVE, powered);
    }

    @Override
    public void m_6402_(final Level level, final BlockPos pos, final BlockState state,
                        final LivingEntity placer, final ItemStack stack)
    {
        super.m_6402_(level, pos, state, placer, stack);

        // The default tier-1 state may already hold tickets here; setTier clamps the stored Tier
        // (0 or 7 become 1 or 2), syncs TIER into the state and, when ACTIVE, re-runs ticket so a
        // tier-2 item widens the area to 3x3.
        if (level.m_7702_(pos) instanceof AnchorBlockEntity anchor)
        {
            if (stack.m_41788_())
            {
                anchor.setCustomName(stack.m_41786_());
            }

            // A stack without a tag places tier 1.
            int tier = stack.m_41782_() ? stack.m_41783_().m_128469_("BlockEntityTag").m_128451_("Tier") : 1;
            anchor.setTier(tier);
        }
    }

    @Override
    public ItemStack m_7397_(final BlockGetter level, final BlockPos pos, final BlockState state)
    {
        // Writes the name and Tier into BlockEntityTag, the same key that m_6402_ and AnchorItem
        // read back, so the resulting stack reproduces the anchor's tier.
        ItemStack stack = super.m_7397_(level, pos, state);

        if (level.m_7702_(pos) instanceof AnchorBlockEntity anchor)
        {
            if (anchor.m_8077_())
            {
                stack.m_41714_(anchor.m_7755_());
            }

            stack.m_41698_("BlockEntityTag").m_128405_("Tier", anchor.getTier());
        }

        return stack;
    }

    @Override
    public BlockState m_6843_(final BlockState state, final Rotation rotation)
    {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(final BlockState state, final Mirror mirror)
    {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    /**
     * True only when the block at pos is still the anchor block and ACTIVE; AnchorMenu checks it
     * before showing the network.
     */
    public static boolean validOwner(final ServerLevel level, final BlockPos pos)
    {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(ChunkAnchorMod.ANCHOR.get()) && state.m_61143_(ACTIVE);
    }

    /**
     * Tickets are keyed by the mod id and the anchor's own position, with the same final ticking
     * flag when adding and removing. For pos in chunk (2,-1) the release pass covers x 1..3 and z
     * -2..0, which includes the tier-1 chunk, so dropping from tier 2 to 1 leaves only (2,-1)
     * forced.
     */
    public static void ticket(final ServerLevel level, final BlockPos pos, final boolean active)
    {
        // Release the largest possible area first, then force only the current tier's area
        for (long chunk : AnchorArea.chunks(pos, 2))
        {
            ChunkPos c = new ChunkPos(chunk);
            ForgeChunkManager.forceChunk(level, "chunkanchor", pos, c.f_45578_, c.f_45579_, false, true);
        }

        if (active)
        {
            // The tier comes from the block entity, so with no entity the area falls back to a
            // single chunk.
            for (long chunk : AnchorArea.chunks(pos, AnchorArea.tier(level, pos)))
            {
                ChunkPos c = new ChunkPos(chunk);
                ForgeChunkManager.forceChunk(level, "chunkanchor", pos, c.f_45578_, c.f_45579_, true, true);
            }
        }
    }

    /**
     * The state is written before ticket and m_46717_ run; ticket takes ACTIVE from the passed
     * state, not from the level.
     */
    private static void apply(final ServerLevel level, final BlockPos pos, final BlockState state)
    {
        level.m_7731_(pos, state, 3);
        ticket(level, pos, state.m_61143_(ACTIVE));
        level.m_46717_(pos, state.m_60734_());
    }

    /**
     * Keeps POWERED as it is and does nothing when the position no longer holds the anchor block.
     */
    public static void activate(final ServerLevel level, final BlockPos pos, final boolean active)
    {
        BlockState state = level.m_8055_(pos);

        if (state.m_60713_(ChunkAnchorMod.ANCHOR.get()))
        {
            apply(level, pos, state.m_61124_(ACTIVE, active));
        }
    }

    @Override
    public void m_6861_(final BlockState state, final Level level, final BlockPos pos,
                        final Block block, final BlockPos fromPos, final boolean moving)
    {
        // Acts only when m_276867_ disagrees with POWERED; ACTIVE then follows it, so a signal
        // change overrides a manual toggle, while repeated neighbour updates with the same value
        // leave a manual ACTIVE alone.
        if (level instanceof ServerLevel serverLevel)
        {
            boolean powered = level.m_276867_(pos);

            if (powered != state.m_61143_(POWERED))
            {
                apply(serverLevel, pos, state.m_61124_(POWERED, powered).m_61124_(ACTIVE, powered));
            }
        }
    }

    @Override
    public boolean m_7278_(final BlockState state)
    {
        return true;
    }

    @Override
    public int m_6782_(final BlockState state, final Level level, final BlockPos pos)
    {
        // Paired with m_7278_ returning true; the value is 15 while ACTIVE and 0 otherwise.
        return state.m_61143_(ACTIVE) ? 15 : 0;
    }

    /**
     * Sends the entity name, or the default translation key, then the given key filled with the
     * chunk's two coordinates and four ChunkPos values; the first and third are lowered and the
     * second and fourth raised by (TIER - 1) * 16, so 0 for tier 1 and 16 for tier 2, one chunk
     * per side as in AnchorArea. TIER comes from the state, which syncTier keeps equal to the
     * entity tier.
     */
    private static void status(final Level level, final BlockPos pos, final Player player, final String key)
    {
        ChunkPos c = new ChunkPos(pos);
        Component name = level.m_7702_(pos) instanceof AnchorBlockEntity a
                ? a.m_7755_()
                : Component.m_237115_("block.chunkanchor.chunk_anchor");
        player.m_5661_(name.m_6881_().m_130946_(": ").m_7220_(Component.m_237110_(key,
                c.f_45578_, c.f_45579_, c.m_45604_() - (level.m_8055_(pos).m_61143_(TIER)-1) * 16, c.m_45608_() + (level.m_8055_(pos).m_61143_(TIER)-1) * 16,
                c.m_45605_() - (level.m_8055_(pos).m_61143_(TIER)-1) * 16, c.m_45609_() + (level.m_8055_(pos).m_61143_(TIER)-1) * 16)), true);
    }

    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos,
                                     final Player player, final InteractionHand hand,
                                     final BlockHitResult hit)
    {
        // The client only reports success; every state change below runs on the server.
        if (level.f_46443_)
        {
            return InteractionResult.SUCCESS;
        }

        // Forge writes pos into the buffer that AnchorMenu's buffer constructor reads back on the
        // client.
        if (player.m_6144_())
        {
            if (player instanceof ServerPlayer serverPlayer
                    && level.m_7702_(pos) instanceof AnchorBlockEntity anchor)
            {
                NetworkHooks.openScreen(serverPlayer, anchor, pos);
            }

            return InteractionResult.CONSUME;
        }

        // While m_276867_ is true the signal holds the anchor on: use only forces POWERED and
        // ACTIVE to true, and skips apply when both already are, avoiding a release and re-force
        // of the tickets.
        if (level.m_276867_(pos))
        {
            if (!state.m_61143_(POWERED) || !state.m_61143_(ACTIVE))
            {
                apply((ServerLevel) level, pos, state.m_61124_(POWERED, true).m_61124_(ACTIVE, true));
            }

            status(level, pos, player, "message.chunkanchor.redstone_controlled");
            return InteractionResult.CONSUME;
        }

        // A manual toggle clears POWERED, so once m_276867_ turns true m_6861_ sees a difference
        // and the signal takes over again.
        boolean active = !state.m_61143_(ACTIVE);
        apply((ServerLevel) level, pos, state.m_61124_(POWERED, false).m_61124_(ACTIVE, active));

        // Only switching on shows the network; the sound pitch below is 0.6 for on and 0.5 for
        // off.
        if (active && player instanceof ServerPlayer serverPlayer)
        {
            AnchorNetwork.show(serverPlayer, pos);
        }

        status(level, pos, player, active ? "message.chunkanchor.enabled" : "message.chunkanchor.disabled");
        level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.4F,
                active ? 0.6F : 0.5F);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6807_(final BlockState state, final Level level, final BlockPos pos,
                        final BlockState oldState, final boolean moving)
    {
        super.m_6807_(state, level, pos, oldState, moving);

        // Re-forces tickets whenever an ACTIVE state arrives at this position, as when placed on a
        // powered spot.
        if (level instanceof ServerLevel serverLevel && state.m_61143_(ACTIVE))
        {
            ticket(serverLevel, pos, true);
        }
    }

    @Override
    public void m_6810_(final BlockState state, final Level level, final BlockPos pos,
                        final BlockState newState, final boolean moving)
    {
        // Only a change of block type releases the tickets; state changes that keep the anchor
        // block, such as apply or syncTier writing a new TIER, leave them in place.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel)
        {
            ticket(serverLevel, pos, false);
            level.m_46717_(pos, this);
        }

        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public PushReaction getPistonPushReaction(final BlockState state)
    {
        // Pistons cannot move the anchor, so the position its tickets are registered under stays
        // the block's own position.
        return PushReaction.BLOCK;
    }
}
