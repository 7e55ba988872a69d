/*
 * Implements the request block in two modes chosen at construction: a one-block crate, or a
 * seven-part board that is assembled on placement, repaired on use and torn down as a whole when
 * any part goes. partPos and anchor are inverses, and board actions first resolve the anchor,
 * because only part 0 or the crate holds the RequestEntity.
 */
package dev.steve97.villagerequests;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Either a single crate block or a seven-part board anchored at part 0: parts 0-5 form a board three
 * wide and two high, and part 6 sits one further along on the ground, all rotated with the facing.
 */
public final class RequestBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Index of this block within the board; crates keep the default 0.
     */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 6);
    private final boolean crate;
    /**
     * Per-thread flag, set before any world change and cleared in finally, so the removal
     * callbacks of sibling parts do not restart the teardown.
     */
    private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);

    public RequestBlock(boolean crate) {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60978_(2.5F).m_60955_());
        this.crate = crate;
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(PART, 0));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(f_54117_, PART); }

    public static BlockPos partPos(BlockPos anchor, Direction facing, int part) {
        // Steps part % 3 along facing.m_122427_() (part 6 steps 3) and lifts parts 3-5 by one.
        // Example: part 4 is one step along and one up; part 6 is three along at ground level.
        return anchor.m_5484_(facing.m_122427_(), part == 6 ? 3 : part % 3).m_6630_(part >= 3 && part < 6 ? 1 : 0);
    }

    /** Resolves any part back to the part-0 anchor position. */
    public static BlockPos anchor(BlockPos p, BlockState s) {
        int part = s.m_61143_(PART);
        // Inverts partPos: from part 5 it steps back 2 and down 1 to reach part 0.
        return p.m_5484_(s.m_61143_(f_54117_).m_122427_(), -(part == 6 ? 3 : part % 3)).m_6625_(part >= 3 && part < 6 ? 1 : 0);
    }

    /**
     * Checks that every part position is loaded, inside the border and free (or already the matching part),
     * and that the ground-level parts stand on sturdy blocks.
     */
    public static boolean canFit(Level l, BlockPos p, Direction facing) {
        for (int i = 0; i < 7; i++) {
            BlockPos q = partPos(p, facing, i);
            // Rejects unloaded positions, positions outside the world border and positions at or
            // above the build height limit.
            if (!l.m_46805_(q) || !l.m_6857_().m_61937_(q) || q.m_123342_() >= l.m_151558_()) return false;
            BlockState s = l.m_8055_(q);
            // An existing part with the same index and facing counts as free, so assemble can
            // refill a board that has lost some parts.
            boolean matching = s.m_60713_(VillageRequests.BOARD.get()) && s.m_61143_(PART) == i && s.m_61143_(f_54117_) == facing;
            if (!matching && (!s.m_247087_() || !s.m_60819_().m_76178_())) return false;
            // Only ground parts 0, 1, 2 and 6 need a sturdy top face beneath them; the upper row
            // rests on the lower one.
            if ((i < 3 || i == 6) && !l.m_8055_(q.m_7495_()).m_60783_(l, q.m_7495_(), Direction.UP)) return false;
        }
        return true;
    }

    /** Places all seven parts if the footprint fits. */
    public static boolean assemble(Level l, BlockPos p, Direction facing) {
        if (!canFit(l, p, facing)) return false;
        for (int i = 0; i < 7; i++) {
            l.m_7731_(partPos(p, facing, i), VillageRequests.BOARD.get().m_49966_()
                    .m_61124_(f_54117_, facing).m_61124_(PART, i), 3);
        }
        return true;
    }

    @Override public BlockState m_5573_(BlockPlaceContext c) {
        // The board faces back toward the placer; a null result cancels placement when the
        // footprint does not fit.
        Direction f = c.m_8125_().m_122424_();
        return crate || canFit(c.m_43725_(), c.m_8083_(), f) ? m_49966_().m_61124_(f_54117_, f) : null;
    }

    @Override public void m_6402_(Level l, BlockPos p, BlockState s, LivingEntity placer, ItemStack stack) {
        super.m_6402_(l, p, s, placer, stack);
        // The placed block is part 0 with this facing, which canFit accepts as matching, and the
        // other six parts are then added.
        if (!l.f_46443_ && !crate) assemble(l, p, s.m_61143_(f_54117_));
    }

    @Override public BlockState m_6843_(BlockState s, Rotation r) { return s.m_61124_(f_54117_, r.m_55954_(s.m_61143_(f_54117_))); }
    @Override public BlockState m_6943_(BlockState s, Mirror m) { return s.m_60717_(m.m_54846_(s.m_61143_(f_54117_))); }

    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) {
        // Only the crate or part 0 carries an entity; the other parts reach it through anchor.
        return crate || s.m_61143_(PART) == 0 ? new RequestEntity(p, s) : null;
    }

    @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) {
        if (crate) return Block.m_49796_(1, 0, 1, 15, 14, 15);
        int part = s.m_61143_(PART);
        VoxelShape shape = part == 6
                ? Block.m_49796_(1, 0, 1, 15, 14, 15)
                : Block.m_49796_(0.0, 0.0, 7.0, 16.0, 16.0, 12.0);
        int turns = switch (s.m_61143_(f_54117_)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        for (int i = 0; i < turns; i++) {
            VoxelShape[] rotated = new VoxelShape[]{Shapes.m_83040_()};
            shape.m_83286_((x1, y1, z1, x2, y2, z2) -> rotated[0] = Shapes.m_83110_(rotated[0],
                    Shapes.m_83048_(1 - z2, y1, x1, 1 - z1, y2, x2)));
            shape = rotated[0];
        }
        return shape;
    }

    @Override public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player,
                                               InteractionHand hand, BlockHitResult hit) {
        if (!l.f_46443_ && player instanceof ServerPlayer sp) {
            BlockPos a = crate ? p : anchor(p, s);
            // Using any part retries assembly to restore missing parts; a failure only shows an
            // overlay message, and the menu still opens if the anchor entity exists.
            if (!crate && !assemble(l, a, s.m_61143_(f_54117_))) player.m_5661_(Component.m_237115_(
                    "gui.villagerequests.need_space"), true);
            if (l.m_7702_(a) instanceof RequestEntity be) {
                if (crate) player.m_5893_(be); else NetworkHooks.openScreen(sp, be, a);
            }
        }
        return InteractionResult.m_19078_(l.f_46443_);
    }

    @Override public void m_6810_(BlockState s, Level l, BlockPos p, BlockState next, boolean moving) {
        // Runs only when the block type changes, not on a state-only change, and not for parts
        // being removed by this same teardown.
        if (!s.m_60713_(next.m_60734_()) && !REMOVING.get()) {
            REMOVING.set(true);
            try {
                BlockPos a = crate ? p : anchor(p, s);
                if (l.m_7702_(a) instanceof RequestEntity be) {
                    // Contents drop at the anchor and the entity is cleared before the parts
                    // disappear.
                    Containers.m_19002_(l, a, be);
                    be.m_6211_();
                }
                if (!crate) for (int i = 0; i < 7; i++) {
                    BlockPos q = partPos(a, s.m_61143_(f_54117_), i);
                    if (q.equals(p)) continue;
                    BlockState part = l.m_8055_(q);
                    // Only positions still holding the matching part and facing are removed, so
                    // unrelated blocks in the footprint are left alone.
                    if (part.m_60713_(this) && part.m_61143_(PART) == i
                            && part.m_61143_(f_54117_) == s.m_61143_(f_54117_)) l.m_7731_(q, Blocks.f_50016_.m_49966_(), 3);
                }
                l.m_46717_(a, this);
            } finally { REMOVING.set(false); }
        }
        super.m_6810_(s, l, p, next, moving);
    }

    @Override public boolean m_7278_(BlockState s) { return true; }

    @Override public int m_6782_(BlockState s, Level l, BlockPos p) {
        // Comparator output from any part reads the anchor entity's fill level, and is 0 when that
        // entity is missing.
        return l.m_7702_(crate ? p : anchor(p, s)) instanceof RequestEntity be
                ? AbstractContainerMenu.m_38938_(be) : 0;
    }

    /**
     * Pistons cannot move any part, which would split the board from its anchor.
     */
    @Override public PushReaction getPistonPushReaction(BlockState s) { return PushReaction.BLOCK; }
}
