/*
 * Implements a two-block forge made of a FORGE part, which owns the block entity, and a TANK part
 * on its clockwise side. Both parts share FACING, LIT and FILL, and the tank state is copied from
 * the forge state when it is placed. Placement checks the tank spot first, then sets the tank once
 * the forge is down. Right-clicking either part acts on the forge's block entity, pouring in lava
 * or opening its screen. Breaking either part removes the other, and the block entity's
 * dismantling flag keeps the two removal paths from breaking the forge twice.
 */
package de.obnevio.obsidianfragments;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Two-block forge: the forge part holds the block entity, the tank part beside it shows the lava fill. */
public final class ObsidianForgeBlock extends BaseEntityBlock {
    public enum Part implements StringRepresentable {
        FORGE, TANK;
        /**
         * Lower-case names are the values of the part state property: forge and tank.
         */
        @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    /**
     * Fill level from 0 to 16; a tank with any fill gives off light.
     */
    public static final IntegerProperty FILL = IntegerProperty.m_61631_("fill", 0, 16);

    public ObsidianForgeBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50620_)
                .m_60913_(5f, 1200f).m_60999_().m_60955_()
                .m_60953_(s -> s.m_61143_(PART) == Part.TANK && s.m_61143_(FILL) > 0 ? 10
                        : s.m_61143_(LIT) ? 7 : 0));
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, Part.FORGE).m_61124_(LIT, false).m_61124_(FILL, 0));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART, LIT, FILL);
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** Position of the forge part, which holds the block entity, for either part of the structure. */
    public static BlockPos core(BlockPos pos, BlockState state) {
        // The tank sits clockwise of FACING, so counter-clockwise from it leads back: facing
        // north, the tank is east of its forge, and core steps one block west.
        return state.m_61143_(PART) == Part.FORGE ? pos : pos.m_121945_(state.m_61143_(FACING).m_122428_());
    }

    @Nullable @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        // The forge faces the placing player, opposite to the direction they look.
        Direction facing = ctx.m_8125_().m_122424_();
        BlockPos tank = ctx.m_8083_().m_121945_(facing.m_122427_());
        // Returning null cancels placement when the tank spot is outside the world border or
        // cannot be replaced.
        return ctx.m_43725_().m_6857_().m_61937_(tank)
                && ctx.m_43725_().m_8055_(tank).m_60629_(ctx)
                ? m_49966_().m_61124_(FACING, facing) : null;
    }

    @Override public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only the server places the tank; if that fails the forge is broken with drops so that no
        // lone forge part remains.
        if (level.f_46443_) return;
        BlockPos tank = pos.m_121945_(state.m_61143_(FACING).m_122427_());
        if (!level.m_7731_(tank, state.m_61124_(PART, Part.TANK), 3)) level.m_46961_(pos, true);
    }

    @Override public InteractionResult m_6227_(
            BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // The client reports success and leaves all the work to the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockPos core = core(pos, state);
        // Without the forge's block entity the click is consumed but does nothing.
        if (!(level.m_7702_(core) instanceof ObsidianForgeBlockEntity forge)) return InteractionResult.CONSUME;
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(Items.f_42448_)) {
            // When the tank accepts the bucket, the held lava bucket becomes an empty bucket and a
            // sound plays; otherwise the player sees a tank-full message on the action bar.
            if (forge.addLavaBucket()) {
                player.m_21008_(hand, ItemUtils.m_41813_(held, player, new ItemStack(Items.f_42446_)));
                level.m_5594_(null, pos, SoundEvents.f_11780_, SoundSource.BLOCKS, 1.0F, 1.0F);
            } else player.m_5661_(
                    Component.m_237115_("message.obsidianfragments.tank_full"), true);
            return InteractionResult.CONSUME;
        }
        // Opens the forge's screen and sends the forge position along to the client.
        NetworkHooks.openScreen((ServerPlayer) player, forge, core);
        return InteractionResult.CONSUME;
    }

    @Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the forge part gets a block entity; the tank has none and reaches it through core.
        return state.m_61143_(PART) == Part.FORGE ? new ObsidianForgeBlockEntity(pos, state) : null;
    }

    @Nullable @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking runs only on the server and only for the forge part.
        return !level.f_46443_ && state.m_61143_(PART) == Part.FORGE
                ? m_152132_(type, ObsidianFragments.FORGE_ENTITY.get(), ObsidianForgeBlockEntity::tick)
                : null;
    }

    @SuppressWarnings("deprecation")
    @Override public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking the tank also breaks the forge. Marking the forge as dismantling first stops
        // the tank's removal from breaking it again. The forge drops only when the player is not
        // in creative and has a suitable tool.
        if (!level.f_46443_ && state.m_61143_(PART) == Part.TANK) {
            BlockPos core = core(pos, state);
            BlockState left = level.m_8055_(core);
            if (left.m_60713_(this) && left.m_61143_(PART) == Part.FORGE) {
                if (level.m_7702_(core) instanceof ObsidianForgeBlockEntity be) {
                    be.dismantling = true;
                }
                level.m_46953_(core, !player.m_7500_() && player.m_36298_(left), player);
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @SuppressWarnings("deprecation")
    @Override public void m_6810_(
            BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Runs only on the server and only when the block turns into a different block, not on
        // changes of LIT, FILL or other state.
        if (!state.m_60713_(next.m_60734_()) && !level.f_46443_) {
            if (state.m_61143_(PART) == Part.FORGE) {
                if (level.m_7702_(pos) instanceof ObsidianForgeBlockEntity forge) {
                    forge.dismantling = true;
                    // The forge drops its experience and contents, then is cleared so they drop
                    // only once.
                    forge.dropExperience(Vec3.m_82512_(pos), null);
                    Containers.m_19002_(level, pos, forge);
                    forge.m_6211_();
                }
                BlockPos tank = pos.m_121945_(state.m_61143_(FACING).m_122427_());
                BlockState other = level.m_8055_(tank);
                // Only a tank with the same facing is removed, so a neighbouring forge's tank is
                // left alone; the tank itself drops nothing.
                if (other.m_60713_(this) && other.m_61143_(PART) == Part.TANK
                        && other.m_61143_(FACING) == state.m_61143_(FACING)) {
                    level.m_46961_(tank, false);
                }
            } else {
                BlockPos core = core(pos, state);
                if (level.m_7702_(core) instanceof ObsidianForgeBlockEntity forge
                        && !forge.dismantling) {
                    level.m_46961_(core, true);
                }
            }
        }
        super.m_6810_(state, level, pos, next, moving);
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns FACING only; the tank's side follows because it is always derived from
        // FACING.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @SuppressWarnings("deprecation")
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation the mirror applies to FACING, and a half turn
        // more, since the mirror moves the tank to the other side of the mirrored FACING.
        return mirror == Mirror.NONE ? state
                : m_6843_(m_6843_(state, mirror.m_54846_(state.m_61143_(FACING))), Rotation.CLOCKWISE_180);
    }
}
