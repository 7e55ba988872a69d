/*
 * Checks whether a 7×6×5 box at an origin can hold a camp, then builds one of thirteen templates
 * there. validate walks every column of the box and then a three-cell entrance row in front of its
 * z=0 face, returning the first failing Rejection; isNaturalFloor is the floor test for both.
 * placeVariant runs validate again before loading and sizing the template. applyLight must follow
 * a successful placement, because it overwrites fixed cells of the template just built.
 */
package de.obnevio.abandonedminercamps;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.Tags;

/**
 * Validates an underground site and places one of several camp templates
 * there, optionally adding a light fixture.
 */
public final class CampPlacement {
    /**
     * Extents along x, y and z from the origin; validate iterates exactly this box and
     * placeVariant refuses any template of another size.
     */
    public static final int WIDTH = 7;
    public static final int HEIGHT = 6;
    public static final int DEPTH = 5;
    /**
     * Minimum number of blocks between the top layer of the camp and the
     * world surface.
     */
    public static final int MIN_OVERBURDEN = 8;

    public static final ResourceLocation TEMPLATE = new ResourceLocation(MinerCampsMod.ID, "timber_camp_v4");

    /**
     * Templates a camp can be built from; index 0 is the default camp.
     */
    public static final ResourceLocation[] VARIANTS = {
            TEMPLATE,
            new ResourceLocation(MinerCampsMod.ID, "sleeping_nook"),
            new ResourceLocation(MinerCampsMod.ID, "collapsed_refuge"),
            new ResourceLocation(MinerCampsMod.ID, "rest_stop"),
            new ResourceLocation(MinerCampsMod.ID, "barricaded_hideout"),
            new ResourceLocation(MinerCampsMod.ID, "twin_beds"),
            new ResourceLocation(MinerCampsMod.ID, "supply_cache"),
            new ResourceLocation(MinerCampsMod.ID, "shaft_post"),
            new ResourceLocation(MinerCampsMod.ID, "damp_mushroom_refuge"),
            new ResourceLocation(MinerCampsMod.ID, "furnace_workshop"),
            new ResourceLocation(MinerCampsMod.ID, "survey_station"),
            new ResourceLocation(MinerCampsMod.ID, "stone_shelter"),
            new ResourceLocation(MinerCampsMod.ID, "vine_hideout")
    };
    /**
     * The result indexes VARIANTS and goes straight to placeVariant, so it must stay within 0 to
     * 12.
     */
    public static int chooseVariant(RandomSource random) { return random.m_188503_(VARIANTS.length);
    }

    public static final ResourceLocation LOOT = new ResourceLocation(MinerCampsMod.ID, "chests/normal_camp");

    /**
     * Result of validate; NONE means every check passed and is the only value placement accepts.
     */
    public enum Rejection {
        NONE, WORLD_BOUNDS, WRITE_BOUNDS, SURFACE, SKY, FLOOR, BLOCK_ENTITY, FLUID, OCCUPIED, ENTRANCE
    }

    private CampPlacement() {
    }

    /** A natural stone-like floor block without fluid and with a sturdy top face. */
    public static boolean isNaturalFloor(ServerLevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Every clause must hold: no state validate would report as BLOCK_ENTITY, no ore tag, a
        // fluid state for which m_76178_ holds, and membership in BlockTags.f_13061_ or one of the
        // five listed blocks.
        return !state.m_155947_()
                && !state.m_204336_(Tags.Blocks.ORES)
                && state.m_60819_().m_76178_()
                && (state.m_204336_(BlockTags.f_13061_)
                || state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_) || state.m_60713_(Blocks.f_152544_)
                || state.m_60713_(Blocks.f_50129_))
                && state.m_60783_(level, pos, Direction.UP);
    }

    /**
     * Only the first failing check is reported. Each of the 35 columns tests its floor cell at y 0
     * and roof cell at y 5, then the five cells above the floor.
     */
    public static Rejection validate(ServerLevelAccessor level, BlockPos origin) {
        // The box spans origin y through origin y + 5; if m_151558_ returns 320, an origin at y
        // 314 passes and 315 is rejected.
        if (origin.m_123342_() < level.m_141937_() || origin.m_123342_() + HEIGHT > level.m_151558_())
            return Rejection.WORLD_BOUNDS;
        for (int x = 0; x < WIDTH; x++) {
            for (int z = 0; z < DEPTH; z++) {
                BlockPos floor = origin.m_7918_(x, 0, z), roof = origin.m_7918_(x, HEIGHT - 1, z);
                if (level instanceof WorldGenLevel gen && (!gen.m_180807_(floor) || !gen.m_180807_(roof)))
                    return Rejection.WRITE_BOUNDS;
                // The WORLD_SURFACE height of the roof column must be at least MIN_OVERBURDEN
                // above the roof: with the roof at y 20, a height of 28 passes and 27 is rejected.
                if (level.m_6924_(Heightmap.Types.WORLD_SURFACE, roof.m_123341_(), roof.m_123343_()) - roof.m_123342_() < MIN_OVERBURDEN)
                    return Rejection.SURFACE;
                if (level.m_45527_(roof))
                    return Rejection.SKY;
                if (level.m_8055_(floor).m_155947_())
                    return Rejection.BLOCK_ENTITY;
                if (!isNaturalFloor(level, floor)) return Rejection.FLOOR;
                for (int y = 1; y < HEIGHT; y++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_155947_())
                        return Rejection.BLOCK_ENTITY;
                    if (!state.m_60819_().m_76178_()) return Rejection.FLUID;
                    if (!state.m_60795_()) return Rejection.OCCUPIED;
                }
            }
        }
        // Two blocks of open clearance on natural floor in front of the middle entrance.
        for (int x = 2; x <= 4; x++) {
            // Cells at x 2 to 4 and z -1 sit just outside the z=0 face, centred on the width of 7;
            // only the two cells above each are tested.
            BlockPos front = origin.m_7918_(x, 0, -1);
            if (!isNaturalFloor(level, front)) return Rejection.ENTRANCE;
            for (int y = 1; y <= 2; y++) {
                BlockPos p = front.m_6630_(y);
                BlockState state = level.m_8055_(p);
                if (state.m_155947_() || !state.m_60795_() || !state.m_60819_().m_76178_() || level.m_45527_(p))
                    return Rejection.ENTRANCE;
            }
        }
        return Rejection.NONE;
    }

    /**
     * Always the default camp, index 0, with no light fixture.
     */
    public static boolean place(ServerLevelAccessor level, BlockPos origin, RandomSource random) {
        return placeVariant(level, origin, random, 0);
    }

    public static boolean placeVariant(ServerLevelAccessor level, BlockPos origin, RandomSource random, int variant) {
        // Validation repeats here so direct calls through place are checked too; a bad index or
        // failed check returns false with nothing written.
        if (variant < 0 || variant >= VARIANTS.length || validate(level, origin) != Rejection.NONE)
            return false;
        Optional<StructureTemplate> template = level.m_6018_().m_215082_().m_230407_(VARIANTS[variant]);
        // Validation only cleared a 7×6×5 box, so a missing template or one of another size is
        // refused.
        if (template.isEmpty()
                || template.get().m_163801_().m_123341_() != WIDTH
                || template.get().m_163801_().m_123342_() != HEIGHT
                || template.get().m_163801_().m_123343_() != DEPTH)
            return false;
        return template.get().m_230328_(level, origin, origin,
                new StructurePlaceSettings()
                        .m_74392_(true)
                        .m_163782_(false)
                        .m_74402_(false),
                random, 2);
    }

    /** Choose no fixture, a lantern, or a lit candle, each equally likely. */
    public static int chooseLight(RandomSource random) { return random.m_188503_(3);
    }

    /**
     * Variant 0, an index outside VARIANTS or light outside 0 to 2 returns false unchanged; light
     * 0 succeeds without touching the world.
     */
    public static boolean applyLight(ServerLevelAccessor level, BlockPos origin, int variant, int light) {
        if (variant < 1 || variant >= VARIANTS.length || light < 0 || light > 2) return false;
        if (light == 0) return true;
        // old is the template's own fixture cell: (0,2,1) in variant 3, (1,2,3) in every other
        // variant.
        BlockPos old = variant == 3 ? origin.m_7918_(0, 2, 1) : origin.m_7918_(1, 2, 3);
        // A candle (light 2) always goes to (4,2,3); a lantern reuses old in variant 3 and
        // otherwise sits one above it at (1,3,3).
        BlockPos target = light == 2 ? origin.m_7918_(4, 2, 3) : (variant == 3 ? old : origin.m_7918_(1, 3, 3));
        BlockState state = light == 2
                ? Blocks.f_152482_.m_49966_().m_61124_(CandleBlock.f_152790_, 3).m_61124_(CandleBlock.f_152791_, true)
                : Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, variant != 3);
        BlockState prior = level.m_8055_(target);
        // The target must pass m_60795_ or hold one of two listed blocks, unless it is old itself,
        // which is cleared next anyway.
        if (!(prior.m_60795_() || prior.m_60713_(Blocks.f_50191_) || prior.m_60713_(Blocks.f_50033_))
                && !target.equals(old)) return false;
        if (!state.m_60710_(level, target)) return false;
        // Clear the template's original light position, then place the chosen fixture.
        level.m_7731_(old, Blocks.f_50016_.m_49966_(), 2);
        level.m_7731_(target, state, 2);
        return true;
    }
}
