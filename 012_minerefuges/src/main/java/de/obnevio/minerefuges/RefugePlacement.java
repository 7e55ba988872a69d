/*
 * Decides whether a refuge fits at a rotated origin and, if so, stamps one of two structure
 * templates there. at turns a local template offset by the rotation and adds the origin; validate
 * and RefugeClues address every cell through it, so local coordinates mean the same under all four
 * rotations. originForBox picks the origin that keeps the rotated footprint at the same minimum
 * corner. validate returns the first failing Rejection, and place goes on only on NONE: it plans
 * clues, writes the template and then the clues.
 */
package de.obnevio.minerefuges;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.Tags;

public final class RefugePlacement {
    public static final ResourceLocation TEMPLATE = new ResourceLocation(MineRefuges.ID, "survivor_refuge");
    public static final ResourceLocation COAL_TEMPLATE = new ResourceLocation(MineRefuges.ID, "survivor_refuge_coal");

    /**
     * Bounds on the origin's floor level, checked in validate and clamped to the level limits in
     * RefugeFeature.
     */
    public static final int MIN_Y = -400;
    public static final int MAX_Y = 20;
    /**
     * Room height, also required as the template's middle size in place.
     */
    public static final int HEIGHT = 5;

    // Minimum depth of the room's roof below the world surface.
    public static final int OVERBURDEN = 8;

    public enum Rejection {
        NONE, HEIGHT, BOUNDS, SURFACE, ENTRANCE, FLOOR, PROTECTED, FLUID, CEILING, NOT_ROCK
    }

    private RefugePlacement() {}

    /**
     * Natural means m_155947_ is false, the fluid state is empty, the block is in tag f_13061_ and
     * not in the Forge ores tag; floors, ceilings and the rock count all use this test.
     */
    public static boolean natural(BlockState state) {
        return !state.m_155947_() && state.m_60819_().m_76178_()
                && state.m_204336_(BlockTags.f_13061_)
                && !state.m_204336_(Tags.Blocks.ORES);
    }

    /**
     * Rotates the local offset about the zero pivot with no mirror, then adds origin; with NONE,
     * local (3, 1, 2) is origin plus (3, 1, 2).
     */
    public static BlockPos at(BlockPos origin, Rotation rotation, int localX, int localY, int localZ) {
        return StructureTemplate.m_74593_(new BlockPos(localX, localY, localZ), Mirror.NONE,
                rotation, BlockPos.f_121853_).m_121955_(origin);
    }

    /**
     * The template spans local x 0..6 and z 0..11; CLOCKWISE_90 sends local (6, 11) to (-11, 6),
     * so adding 11 to x puts the footprint at minX..minX+11 and minZ..minZ+6, and the other cases
     * offset likewise.
     */
    public static BlockPos originForBox(int minX, int floorY, int minZ, Rotation rotation) {
        return switch (rotation) {
            case NONE -> new BlockPos(minX, floorY, minZ);
            case CLOCKWISE_90 -> new BlockPos(minX + 11, floorY, minZ);
            case CLOCKWISE_180 -> new BlockPos(minX + 6, floorY, minZ + 11);
            case COUNTERCLOCKWISE_90 -> new BlockPos(minX, floorY, minZ + 6);
        };
    }

    /**
     * Outside world generation every position counts as writable; in a WorldGenLevel m_180807_
     * decides.
     */
    private static boolean writable(ServerLevelAccessor level, BlockPos pos) {
        return !(level instanceof WorldGenLevel worldGen) || worldGen.m_180807_(pos);
    }

    public static Rejection validate(ServerLevelAccessor level, BlockPos origin, Rotation rotation) {
        // Checks run in a fixed order and return on the first failure, so the reported reason is
        // the first one hit, not necessarily the only one.
        if (origin.m_123342_() < MIN_Y || origin.m_123342_() > MAX_Y) return Rejection.HEIGHT;
        if (origin.m_123342_() < level.m_141937_() || origin.m_123342_() + HEIGHT > level.m_151558_()) {
            return Rejection.BOUNDS;
        }

        // The entrance needs a solid natural floor with two blocks of air above it that can't see the sky.
        for (int x = 2; x <= 4; x++) for (int z = -1; z <= 2; z++) {
            BlockPos floor = at(origin, rotation, x, 0, z);
            // A column whose floor or the block two above fails the writable test reports BOUNDS,
            // not ENTRANCE.
            if (!writable(level, floor) || !writable(level, floor.m_6630_(2))) return Rejection.BOUNDS;
            if (!natural(level.m_8055_(floor)) || !level.m_8055_(floor).m_60783_(level, floor, Direction.UP)) {
                return Rejection.ENTRANCE;
            }
            for (int y = 1; y <= 2; y++) {
                BlockPos air = floor.m_6630_(y);
                if (!level.m_8055_(air).m_60795_() || level.m_45527_(air)) {
                    return Rejection.ENTRANCE;
                }
            }
        }

        // The room interior is local x 0..6 and z 3..11, 63 columns of four cells each between
        // floor and ceiling, 252 cells; rock counts the natural ones, so 126 is exactly half.
        int rock = 0;
        for (int localX = 0; localX < 7; localX++) {
            for (int localZ = 3; localZ < 12; localZ++) {
                BlockPos floor = at(origin, rotation, localX, 0, localZ);
                BlockPos ceiling = floor.m_6630_(4);
                if (!writable(level, floor) || !writable(level, ceiling)) return Rejection.BOUNDS;
                // The ceiling must lie at least OVERBURDEN below the WORLD_SURFACE heightmap of
                // its column; a ceiling at 12 under a surface of 19 differs by 7 and fails.
                if (level.m_6924_(Heightmap.Types.WORLD_SURFACE, ceiling.m_123341_(), ceiling.m_123343_()) - ceiling.m_123342_() < OVERBURDEN) {
                    return Rejection.SURFACE;
                }
                if (!natural(level.m_8055_(floor)) || !level.m_8055_(floor).m_60783_(level, floor, Direction.UP)) {
                    return Rejection.FLOOR;
                }
                if (!natural(level.m_8055_(ceiling))) return Rejection.CEILING;

                for (int y = 1; y < HEIGHT; y++) {
                    BlockState state = level.m_8055_(floor.m_6630_(y));
                    // Each interior cell must be natural or air: m_155947_ set or any other
                    // non-air block gives PROTECTED, and any fluid gives FLUID.
                    if (state.m_155947_()) return Rejection.PROTECTED;
                    if (!state.m_60819_().m_76178_()) return Rejection.FLUID;
                    if (natural(state)) rock++;
                    else if (!state.m_60795_()) return Rejection.PROTECTED;
                }
            }
        }
        // At least half of the checked room volume must be natural stone.
        return rock >= 126 ? Rejection.NONE : Rejection.NOT_ROCK;
    }

    public static boolean place(ServerLevelAccessor level, BlockPos origin, Rotation rotation, RandomSource random) {
        if (validate(level, origin, rotation) != Rejection.NONE) return false;
        Optional<StructureTemplate> template = level.m_6018_().m_215082_().m_230407_(
                random.m_188501_() < 0.35F ? COAL_TEMPLATE : TEMPLATE);
        // A missing template, or one whose size is not 7 by HEIGHT by 12, is refused, because
        // validate and originForBox assume that footprint.
        if (template.isEmpty() || !template.get().m_163801_().equals(new BlockPos(7, HEIGHT, 12))) {
            return false;
        }
        List<RefugeClues.Clue> clues = RefugeClues.plan(level, origin, rotation, random);
        boolean placed = template.get().m_230328_(level, origin, origin, new StructurePlaceSettings()
                .m_74379_(rotation).m_74392_(true)
                .m_163782_(false).m_74402_(false), random, 2);
        // Clues are written only if the template placement reports success.
        if (placed) RefugeClues.place(level, clues);
        return placed;
    }
}
