/*
 * Adds a pillar log block that grows mushrooms through four ages (0 to 3) and can be harvested
 * when full. The growth path runs from m_213898_, which checks age and canGrow and then rolls a
 * random number whose bound depends on moist. The harvest path runs from m_6227_, which resets age
 * to 0 on the server and drops two of the mushroom item. Each instance keeps the source log and
 * the mushroom item it was built with, and both are fixed for its lifetime.
 */
package de.obnevio.mushroomlogs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class MushroomLogBlock extends RotatedPillarBlock {
    /**
     * Age 3 is the harvestable stage, and growth stops there.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);
    /**
     * The log block this one copies its properties from, and the item that m_7397_ returns.
     */
    private final Block original;
    /**
     * The item dropped on harvest and the only non-empty held item that m_6227_ does not pass on.
     */
    private final Item mushroom;

    public MushroomLogBlock(final Block original, final Item mushroom) {
        super(BlockBehaviour.Properties.m_60926_(original).m_60977_());
        this.original = original;
        this.mushroom = mushroom;
        // The default state can set AGE only because m_7926_ adds it to the state definition.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_55923_, Direction.Axis.Z).m_61124_(AGE, 0));
    }

    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // Added after super, so the state holds both the axis property and AGE.
        builder.m_61104_(AGE);
    }

    public boolean m_6724_(final BlockState state) {
        // Returns false at age 3, so a fully grown log reports no random ticking.
        return state.m_61143_(AGE) < 3;
    }

    /**
     * Returns on the first hit. If m_46758_ does not hold for the block above, it scans 9 by 9
     * columns over 3 layers, 243 positions in all, including pos itself.
     */
    public static boolean moist(final ServerLevel level, final BlockPos pos) {
        if (level.m_46758_(pos.m_7494_())) {
            return true;
        } else {
            for (int x = -4; x <= 4; ++x) {
                for (int z = -4; z <= 4; ++z) {
                    for (int y = -1; y <= 1; ++y) {
                        final BlockPos nearby = pos.m_7918_(x, y, z);
                        // The m_46805_ check comes first, so the fluid lookup only runs on
                        // positions it accepts.
                        if (level.m_46805_(nearby) && level.m_6425_(nearby).m_205070_(FluidTags.f_13131_)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    public static boolean canGrow(final ServerLevel level, final BlockPos pos) {
        // Both conditions are tested on the block directly above, with a value of 12 or less
        // required from m_45524_.
        return level.m_46859_(pos.m_7494_()) && level.m_45524_(pos.m_7494_(), 0) <= 12;
    }

    public void m_213898_(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        if (state.m_61143_(AGE) < 3 && canGrow(level, pos)) {
            // The bound is 6 when moist and 12 otherwise, and only a roll of 0 advances the age by
            // one, for example from 1 to 2.
            if (random.m_188503_(moist(level, pos) ? 6 : 12) == 0) {
                level.m_7731_(pos, state.m_61124_(AGE, state.m_61143_(AGE) + 1), 3);
            }
        }
    }

    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos, final Player player, final InteractionHand hand, final BlockHitResult hit) {
        if (state.m_61143_(AGE) == 3) {
            if (!level.f_46443_) {
                // If the reset fails, no mushrooms drop and the click passes.
                if (!level.m_7731_(pos, state.m_61124_(AGE, 0), 3)) {
                    return InteractionResult.PASS;
                }

                // Two items appear at the position above the log.
                m_49840_(level, pos.m_7494_(), new ItemStack(this.mushroom, 2));
                level.m_5594_((Player) null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 0.8F, 0.8F);
            }

            // Both sides get the same result, though only the server changed the block.
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            // Passes only when the held stack fails m_41619_ and is not this log's mushroom. An
            // empty hand or the mushroom gets the success-type result with no change.
            return !player.m_21120_(hand).m_41619_() && !player.m_21120_(hand).m_150930_(this.mushroom) ? InteractionResult.PASS : InteractionResult.m_19078_(level.f_46443_);
        }
    }

    public ItemStack m_7397_(final BlockGetter level, final BlockPos pos, final BlockState state) {
        return new ItemStack(this.original);
    }

    public int getFlammability(final BlockState state, final BlockGetter level, final BlockPos pos, final Direction direction) {
        return 5;
    }

    public int getFireSpreadSpeed(final BlockState state, final BlockGetter level, final BlockPos pos, final Direction direction) {
        return 5;
    }
}
