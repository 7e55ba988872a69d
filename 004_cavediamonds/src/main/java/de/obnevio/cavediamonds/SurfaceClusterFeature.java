/*
 * Places a small vein of the ore kind named in SurfaceOreConfiguration on exposed rock during
 * world generation. The origin must pass eligible; the vein then grows by picking random positions
 * from a frontier of neighbours of accepted blocks, each also checked by eligible, until
 * requestedSize is met or the frontier runs out. Only after selection are blocks replaced, each
 * with the deep or normal variant chosen from the rock it replaces.
 */
package de.obnevio.cavediamonds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public final class SurfaceClusterFeature extends Feature<SurfaceOreConfiguration> {
    public SurfaceClusterFeature() {
        super(SurfaceOreConfiguration.CODEC);
    }

    // Weighted cluster size from 1 to 6 blocks.
    public static int requestedSize(RandomSource random) {
        // The thresholds split the draw into bands of width 20, 34, 24, 16 and 5, with the
        // remainder giving 6; a draw of 60 fails the first two tests and returns 3.
        int value = random.m_188503_(100);
        if (value < 20) return 1;
        if (value < 54) return 2;
        if (value < 78) return 3;
        if (value < 94) return 4;
        if (value < 99) return 5;
        return 6;
    }

    /**
     * Kinds other than "gold" and "lapis" fall to the default pair, the same two blocks the
     * placement switch writes for that kind, so the check recognises blocks this feature places.
     */
    private static boolean ore(BlockState state, String kind) {
        return switch (kind) {
            case "gold" -> state.m_60713_(Blocks.f_49995_) || state.m_60713_(Blocks.f_152467_);
            case "lapis" -> state.m_60713_(Blocks.f_50059_) || state.m_60713_(Blocks.f_152472_);
            default -> state.m_60713_(Blocks.f_50089_) || state.m_60713_(Blocks.f_152474_);
        };
    }

    /**
     * The last three blocks are the ones the placement loop treats as deep.
     */
    private static boolean rock(BlockState state) {
        return state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50122_) || state.m_60713_(Blocks.f_50228_) || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_152496_) || state.m_60713_(Blocks.f_50134_);
    }

    // A rock block within the height range, in loaded chunks, touching air and not touching ore of the same kind.
    private static boolean eligible(WorldGenLevel world, BlockPos pos, String kind) {
        // The upper limit is -40 for "diamond" and 25 for other kinds, so a diamond origin at y =
        // -39 is rejected while gold at 25 passes; >> 4 turns block x and z into chunk
        // coordinates, flooring negatives so x = -1 lands in chunk -1.
        if (pos.m_123342_() < -512 || pos.m_123342_() > (kind.equals("diamond") ? -40 : 25) || world.m_151570_(pos) || !world.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)) {
            return false;
        }
        if (!rock(world.m_8055_(pos))) return false;
        boolean exposed = false;
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.m_121945_(direction);
            // Each neighbour must lie in a loaded chunk and hold no same-kind ore; the first
            // failure rejects the position, otherwise exposed records whether any neighbour
            // matched m_60795_.
            if (!world.m_7232_(neighbor.m_123341_() >> 4, neighbor.m_123343_() >> 4)) return false;
            BlockState state = world.m_8055_(neighbor);
            if (ore(state, kind)) return false;
            exposed |= state.m_60795_();
        }
        return exposed;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SurfaceOreConfiguration> context) {
        WorldGenLevel world = context.m_159774_();
        BlockPos origin = context.m_159777_();
        RandomSource random = context.m_225041_();
        String kind = context.m_159778_().ore();
        // An ineligible origin returns false and leaves the world untouched.
        if (!eligible(world, origin, kind)) return false;

        int target = requestedSize(random);
        List<BlockPos> selected = new ArrayList<>();
        selected.add(origin.m_7949_());
        Set<BlockPos> visited = new HashSet<>();
        visited.add(origin.m_7949_());
        List<BlockPos> frontier = new ArrayList<>();
        for (Direction d : Direction.values()) frontier.add(origin.m_121945_(d));

        // Grow the cluster from random frontier positions until it reaches the target size.
        while (selected.size() < target && !frontier.isEmpty()) {
            // Removing at a random index makes the growth direction random; the cluster can end
            // below target when the frontier empties.
            BlockPos pos = frontier.remove(random.m_188503_(frontier.size()));
            // The frontier can hold one position several times; visited turns each repeat into a
            // skip, and rejected positions are marked too, so none is checked twice.
            if (!visited.add(pos) || !eligible(world, pos, kind)) continue;
            selected.add(pos.m_7949_());
            for (Direction d : Direction.values()) frontier.add(pos.m_121945_(d));
        }

        // Writes wait until selection ends: placing ore during growth would make eligible reject
        // every neighbour of a placed block as touching same-kind ore.
        for (BlockPos pos : selected) {
            BlockState old = world.m_8055_(pos);
            // The variant follows each replaced block, so a cluster spanning both rock groups
            // mixes the two variants.
            boolean deep = old.m_60713_(Blocks.f_152550_) || old.m_60713_(Blocks.f_152496_)
                    || old.m_60713_(Blocks.f_50134_);
            Block ore = switch (kind) {
                case "gold" -> deep ? Blocks.f_152467_ : Blocks.f_49995_;
                case "lapis" -> deep ? Blocks.f_152472_ : Blocks.f_50059_;
                default -> deep ? Blocks.f_152474_ : Blocks.f_50089_;
            };
            world.m_7731_(pos, ore.m_49966_(), 2);
        }
        // True even when only the origin was placed.
        return true;
    }
}
