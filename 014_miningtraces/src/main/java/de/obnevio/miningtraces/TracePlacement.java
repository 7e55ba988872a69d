/*
 * Checks and builds a small mining scene on a 7 by 7 local footprint, rotated about a floor
 * origin. validate tests every footprint column. plan lists one variant's blocks without touching
 * the world. place runs validate, writes the plan and adds a minecart for variant 1. Both validate
 * and place map cells through at, so the cells that are checked are the same cells that get
 * written under any rotation.
 */
package de.obnevio.miningtraces;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.Tags;

/** Rotation-aware validation, plan and placement of a mining trace. */
public final class TracePlacement {
    public record Cell(BlockPos pos, BlockState state) {}

    private TracePlacement() {}

    /** Maps unrotated local coordinates around the floor origin to absolute world coordinates. */
    public static BlockPos at(BlockPos floor, Rotation rotation, int x, int y, int z) {
        return StructureTemplate.m_74593_(new BlockPos(x, y, z), Mirror.NONE, rotation, BlockPos.f_121853_).m_121955_(floor);
    }

    /**
     * TraceFeature's floor search and validate's floor and back-wall checks share this test, so a
     * floor the search accepts also passes validate's rock check.
     */
    public static boolean rock(BlockState state) {
        return state.m_204336_(BlockTags.f_13061_) && !state.m_155947_()
            && state.m_60819_().m_76178_() && !state.m_204336_(Tags.Blocks.ORES);
    }

    /**
     * A cell counts only if it lies in the origin's chunk and between the level's two Y bounds,
     * inclusive below and exclusive above. For a WorldGenLevel it must also pass m_180807_; other
     * accessors skip that test.
     */
    private static boolean allowed(ServerLevelAccessor level, BlockPos pos, ChunkPos owner) {
        return new ChunkPos(pos).equals(owner) && pos.m_123342_() >= level.m_141937_()
            && pos.m_123342_() < level.m_151558_() && (!(level instanceof WorldGenLevel world) || world.m_180807_(pos));
    }

    /** Checks Y range, chunk ownership, burial depth, floor rock and clear space for the whole footprint. */
    public static boolean validate(ServerLevelAccessor level, BlockPos origin, Rotation rotation, int variant) {
        // Origin Y must sit at least 4 above the lower bound, and the four cells above it must
        // stay below the upper bound.
        if (variant < 0 || variant > 2 || origin.m_123342_() < level.m_141937_() + 4
            || origin.m_123342_() + 4 >= level.m_151558_()) return false;
        ChunkPos owner = new ChunkPos(origin);
        for (int x = 0; x < 7; x++) for (int z = 0; z < 7; z++) {
            BlockPos floor = at(origin, rotation, x, 0, z), ceiling = floor.m_6630_(4);
            // Only the lowest checked cell and the ceiling are tested. Both share x and z, so this
            // also covers every cell between them.
            if (!allowed(level, floor.m_6625_(3), owner) || !allowed(level, ceiling, owner)) return false;
            // Burial check: the surface must be at least 12 above the ceiling. A ceiling at Y 20
            // needs a surface of 32 or more.
            if (level.m_6924_(Heightmap.Types.WORLD_SURFACE, ceiling.m_123341_(), ceiling.m_123343_()) - ceiling.m_123342_() < 12
                || level.m_45527_(ceiling)) return false;
            // In variant 1, cells with x 4 to 6 and z 0 to 5 form a tunnel. There the floor and
            // the three cells below it must be clear instead of rock.
            boolean tunnel = variant == 1 && x >= 4 && z < 6;
            if (tunnel) {
                for (int y = -3; y <= 0; y++)
                    if (!level.m_8055_(floor.m_6630_(y)).m_60795_()) return false;
            } else {
                BlockState below = level.m_8055_(floor);
                if (!rock(below) || !below.m_60783_(level, floor, Direction.UP)) return false;
            }
            for (int y = 1; y <= 4; y++) {
                BlockState existing = level.m_8055_(floor.m_6630_(y));
                // The back row, z 6, must be rock from y 1 to 4 and acts as a wall; every other
                // row needs clear space there. plan never writes z 6.
                if (z == 6 ? !rock(existing) : !existing.m_60795_()) return false;
            }
        }
        return true;
    }

    /** Plan in unrotated local coordinates; converted to world coordinates only by {@link #place}. */
    public static List<Cell> plan(int variant, boolean deep) {
        if (variant < 0 || variant > 2) throw new IllegalArgumentException("variant");
        // Keyed by local position, so each position holds one state. Insertion order is kept, so
        // place writes the cells in the order they are added here.
        Map<BlockPos, BlockState> cells = new LinkedHashMap<>();
        // deep comes from the origin block in place and switches both the rubble and the two y 0
        // floor blocks.
        Block rubble = deep ? Blocks.f_152551_ : Blocks.f_50652_;
        if (variant == 0) {
            post(cells, 1, 4, 3); post(cells, 5, 4, 2);
            for (int x = 1; x <= 5; x++) put(cells, x, 4, 4, Blocks.f_50705_);
            for (int x = 2; x <= 4; x++) { put(cells, x, 1, 5, rubble); put(cells, x, 2, 5, x == 3 ? Blocks.f_49994_ : rubble); }
            put(cells, 4, 1, 4, rubble); put(cells, 3, 3, 5, rubble);
            rail(cells, 3, 1); rail(cells, 3, 2); put(cells, 5, 3, 5, Blocks.f_50033_);
        } else if (variant == 1) {
            for (int z = 0; z <= 4; z++) rail(cells, 2, z);
            post(cells, 3, 5, 2); put(cells, 3, 3, 5, Blocks.f_50705_); put(cells, 1, 3, 5, Blocks.f_50033_);
        } else {
            post(cells, 0, 4, 3); put(cells, 0, 4, 4, Blocks.f_50705_); put(cells, 1, 4, 4, Blocks.f_50705_);
            // Facing is set in local space; place passes each state through m_60717_ with the same
            // rotation as its position.
            put(cells, 1, 1, 5, Blocks.f_50091_); cells.put(new BlockPos(2, 1, 5), Blocks.f_50094_.m_49966_().m_61124_(FurnaceBlock.f_48683_, Direction.NORTH));
            for (int x = 1; x <= 3; x++) cells.put(new BlockPos(x, 3, 5), Blocks.f_50398_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.TOP));
            put(cells, 3, 2, 5, Blocks.f_50033_); rail(cells, 3, 1); rail(cells, 3, 3); put(cells, 5, 1, 5, rubble);
        }
        cells.put(new BlockPos(0, 2, 5), Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.NORTH));
        // These two cells replace floor blocks at x 0 that validate has already checked as rock.
        for (int z : new int[]{1, 4}) put(cells, 0, 0, z, deep ? Blocks.f_152551_ : Blocks.f_50079_);
        return cells.entrySet().stream().map(entry -> new Cell(entry.getKey(), entry.getValue())).toList();
    }

    /** Validates, then writes the rotated plan and, for variant 1, spawns a minecart on the rails. */
    public static boolean place(ServerLevelAccessor level, BlockPos origin, Rotation rotation, int variant) {
        if (!validate(level, origin, rotation, variant)) return false;
        // deep is read from the origin before any write, and plan never writes local (0,0,0).
        for (Cell cell : plan(variant, level.m_8055_(origin).m_60713_(Blocks.f_152550_)))
            level.m_7731_(at(origin, rotation, cell.pos().m_123341_(), cell.pos().m_123342_(), cell.pos().m_123343_()), cell.state().m_60717_(rotation), 2);
        if (variant == 1) {
            // Local (2,1,2) lies on variant 1's rail line at x 2, z 0 to 4. The .5 offsets centre
            // the cart in that cell.
            BlockPos cart = at(origin, rotation, 2, 1, 2);
            level.m_7967_(new Minecart(level.m_6018_(), cart.m_123341_() + .5, cart.m_123342_() + .0625, cart.m_123343_() + .5));
        }
        return true;
    }

    private static void post(Map<BlockPos, BlockState> cells, int x, int z, int height) {
        for (int y = 1; y <= height; y++) put(cells, x, y, z, Blocks.f_50132_);
    }

    private static void rail(Map<BlockPos, BlockState> cells, int x, int z) {
        cells.put(new BlockPos(x, 1, z), Blocks.f_50156_.m_49966_().m_61124_(RailBlock.f_55392_, RailShape.NORTH_SOUTH));
    }

    private static void put(Map<BlockPos, BlockState> cells, int x, int y, int z, Block block) {
        cells.put(new BlockPos(x, y, z), block.m_49966_());
    }
}
