/*
 * Holds the worksite's geometry relative to an origin and a rotation: validate checks the world
 * against it, plan turns it into block changes, and place runs validate before writing plan's
 * changes. The footprint spans x 0 to 4 and z 0 to 6 with its floor at y 0. Rows z 0 to 3 need
 * cells passing m_60795_ above the floor, and rows 4 to 6 need rock that plan carves into.
 */
package de.obnevio.quiettraces;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.Tags;

/** Owns all geometry policy for QuietTraces' rectangular worksite. */
public final class WorksitePlacement {
    public static final int MIN_Y = -400;
    public static final int MAX_Y = 20;

    public record Change(BlockPos pos, BlockState state) {}

    private WorksitePlacement() {}

    /**
     * Every check and change goes through this mapping: the offset is rotated by
     * StructureTemplate.m_74593_ with no mirror about BlockPos.f_121853_, then shifted by origin.
     */
    public static BlockPos at(BlockPos origin, Rotation rotation, int x, int y, int z) {
        BlockPos relative = new BlockPos(x, y, z);
        BlockPos rotated = StructureTemplate.m_74593_(relative, Mirror.NONE, rotation, BlockPos.f_121853_);
        return rotated.m_121955_(origin);
    }

    /**
     * Used for the floor, the z 4 to 6 body and the end wall; ore-tagged states fail even when
     * they are in BlockTags.f_13061_.
     */
    public static boolean rock(BlockState state) {
        return state.m_204336_(BlockTags.f_13061_)
            && !state.m_155947_()
            && state.m_60819_().m_76178_()
            && !state.m_204336_(Tags.Blocks.ORES);
    }

    /**
     * Keeps each checked cell in the origin's chunk and in [m_141937_, m_151558_); the m_180807_
     * test runs only for a WorldGenLevel.
     */
    private static boolean allowed(ServerLevelAccessor level, BlockPos pos, ChunkPos ownChunk) {
        return new ChunkPos(pos).equals(ownChunk)
            && pos.m_123342_() >= level.m_141937_()
            && pos.m_123342_() < level.m_151558_()
            && (!(level instanceof WorldGenLevel worldGen) || worldGen.m_180807_(pos));
    }

    public static boolean validate(ServerLevelAccessor level, BlockPos origin, Rotation rotation) {
        // The origin must lie in MIN_Y..MAX_Y, and its highest layer, origin y plus 4, must lie
        // below m_151558_.
        if (origin.m_123342_() < MIN_Y || origin.m_123342_() > MAX_Y
            || origin.m_123342_() < level.m_141937_()
            || origin.m_123342_() + 4 >= level.m_151558_()) return false;

        ChunkPos ownChunk = new ChunkPos(origin);
        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 7; z++) {
                BlockPos floor = at(origin, rotation, x, 0, z);
                if (!allowed(level, floor, ownChunk) || !allowed(level, floor.m_6630_(4), ownChunk)) return false;

                BlockState floorState = level.m_8055_(floor);
                if (!rock(floorState) || !floorState.m_60783_(level, floor, Direction.UP)) return false;
                // The WORLD_SURFACE value must be at least 12 above the floor: a floor at y 10
                // needs 22 or more.
                if (level.m_6924_(Heightmap.Types.WORLD_SURFACE, floor.m_123341_(), floor.m_123343_()) - floor.m_123342_() < 12) return false;

                // Rows 0 to 3 need two cells that pass m_60795_ and fail m_45527_; rows 4 to 6
                // need three rock cells.
                if (z < 4) {
                    for (int y = 1; y <= 2; y++) {
                        BlockPos pos = floor.m_6630_(y);
                        if (!level.m_8055_(pos).m_60795_() || level.m_45527_(pos)) return false;
                    }
                } else {
                    for (int y = 1; y <= 3; y++) {
                        if (!rock(level.m_8055_(floor.m_6630_(y)))) return false;
                    }
                }
            }
        }

        // The wall behind the tunnel end must be solid rock.
        for (int x = 2; x <= 3; x++) {
            for (int y = 1; y <= 2; y++) {
                BlockPos end = at(origin, rotation, x, y, 7);
                if (!allowed(level, end, ownChunk) || !rock(level.m_8055_(end))) return false;
            }
        }
        return true;
    }

    public static List<Change> plan(BlockPos origin, Rotation rotation, RandomSource random) {
        List<Change> out = new ArrayList<>();
        // Twelve Blocks.f_50016_ changes fill x 2..3, z 4..6, y 1..2, which are cells validate
        // required to be rock.
        for (int x = 2; x <= 3; x++) {
            for (int z = 4; z <= 6; z++) {
                for (int y = 1; y <= 2; y++) {
                    out.add(new Change(at(origin, rotation, x, y, z), Blocks.f_50016_.m_49966_()));
                }
            }
        }
        out.add(new Change(at(origin, rotation, 0, 1, 2), Blocks.f_50091_.m_49966_()));
        out.add(new Change(at(origin, rotation, 1, 1, 2), Blocks.f_50094_.m_49966_().m_60717_(rotation)));
        // Draws come in a fixed order, 1 in 4 then 1 in 3, so one seed gives one plan; the lists
        // hold 14 to 16 changes.
        if (random.m_188503_(4) == 0) {
            out.add(new Change(at(origin, rotation, 4, 1, 2), Blocks.f_50087_.m_49966_().m_60717_(rotation)));
        }
        if (random.m_188503_(3) == 0) {
            out.add(new Change(at(origin, rotation, 0, 1, 0), Blocks.f_50174_.m_49966_()));
        }
        return List.copyOf(out);
    }

    /** Always revalidates before placing. */
    public static boolean place(ServerLevelAccessor level, BlockPos origin, Rotation rotation, RandomSource random) {
        // The world is read in full before any write, so a failed check changes nothing.
        if (!validate(level, origin, rotation)) return false;
        for (Change change : plan(origin, rotation, random)) {
            level.m_7731_(change.pos(), change.state(), 2);
            // Only the optional rotated Blocks.f_50087_ entry at x 4 can match, and then only on a
            // true m_188499_ draw.
            if (change.state().m_60713_(Blocks.f_50087_) && level.m_7702_(change.pos()) instanceof ChestBlockEntity chest
                    && random.m_188499_()) {
                ItemStack pick = new ItemStack(Items.f_42385_);
                // The value is m_41776_() minus 8 to 24: with 250 it lands between 226 and 242.
                pick.m_41721_(pick.m_41776_() - 8 - random.m_188503_(17));
                chest.m_6836_(13, pick);
                chest.m_6596_();
            }
        }
        return true;
    }
}
