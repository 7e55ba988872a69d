/*
 * Rewrites a climate parameter list. Each entry keyed Biomes.f_48205_ adds its six-axis box,
 * widened by the padding, to the set of forest boxes. Each Biomes.f_48202_ entry is then carved
 * against those boxes in turn. Every overlap is emitted as an f_48205_ entry and every leftover
 * fragment stays f_48202_, and all of them keep the input entry's f_186869_() value. Any other
 * entry passes through unchanged, and the output keeps the input order. Box does the per-axis
 * arithmetic on inclusive Climate.Parameter bounds.
 */
package de.obnevio.oakforest;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

/** Pure and stateless climate rectangle algorithm that turns plains near forest climates into forest. */
public final class ForestClimate {
    private ForestClimate() {}

    public static List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> expand(
            List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> input, double padding) {
        // The padding is clamped to 0..0.5 before it is converted, so a larger setting cannot
        // widen a box further.
        long pad = Climate.m_186779_((float) Math.max(0, Math.min(0.5, padding)));
        // A zero pad would add no overlaps beyond the original boxes, so the input comes back as
        // an immutable copy without splitting anything.
        if (pad == 0) {
            return List.copyOf(input);
        }
        // Record equality lets identical widened boxes collapse into one. The insertion order
        // keeps the carving order stable from run to run.
        LinkedHashSet<Box> forests = new LinkedHashSet<>();
        for (var p : input) {
            if (p.getSecond().equals(Biomes.f_48205_)) {
                forests.add(Box.of(p.getFirst()).expanded(pad));
            }
        }
        ArrayList<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> result = new ArrayList<>();
        for (var entry : input) {
            if (!entry.getSecond().equals(Biomes.f_48202_)) {
                result.add(entry);
                continue;
            }
            // The carving starts from the whole entry box, and each forest box then cuts every
            // fragment that is still left.
            List<Box> remaining = List.of(Box.of(entry.getFirst()));
            for (Box forest : forests) {
                ArrayList<Box> next = new ArrayList<>();
                for (Box plain : remaining) {
                    Box overlap = plain.intersection(forest);
                    if (overlap == null) {
                        next.add(plain);
                    } else {
                        result.add(Pair.of(overlap.point(entry.getFirst().f_186869_()), Biomes.f_48205_));
                        // The rest of the fragment excludes the overlap just emitted, so a region
                        // covered by two forest boxes is emitted only once.
                        next.addAll(plain.subtract(overlap));
                    }
                }
                remaining = next;
                // Once nothing is left, the remaining forest boxes cannot change the result.
                if (remaining.isEmpty()) break;
            }
            for (Box b : remaining) {
                result.add(Pair.of(b.point(entry.getFirst().f_186869_()), Biomes.f_48202_));
            }
        }
        return List.copyOf(result);
    }

    private record Box(List<Climate.Parameter> axes) {
        static Box of(Climate.ParameterPoint p) {
            return new Box(List.of(
                    p.f_186863_(), p.f_186864_(), p.f_186865_(),
                    p.f_186866_(), p.f_186867_(), p.f_186868_()));
        }

        // Widens only the first two axes (temperature and humidity), clamped to the climate range.
        Box expanded(long pad) {
            // A widened bound is clamped to -10000..10000. For example, a min of -9000 with a pad
            // of 1500 becomes -10000.
            ArrayList<Climate.Parameter> parameters = new ArrayList<>(axes);
            for (int i = 0; i < 2; i++) {
                parameters.set(i, new Climate.Parameter(
                        Math.max(-10000L, parameters.get(i).f_186813_() - pad),
                        Math.min(10000L, parameters.get(i).f_186814_() + pad)));
            }
            return new Box(List.copyOf(parameters));
        }

        /**
         * On each axis the overlap runs from the larger min to the smaller max. Bounds are
         * inclusive, so lo equal to hi is still an overlap. A single empty axis makes the whole
         * result null.
         */
        Box intersection(Box other) {
            ArrayList<Climate.Parameter> parameters = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                long lo = Math.max(axes.get(i).f_186813_(), other.axes.get(i).f_186813_());
                long hi = Math.min(axes.get(i).f_186814_(), other.axes.get(i).f_186814_());
                if (lo > hi) return null;
                parameters.add(new Climate.Parameter(lo, hi));
            }
            return new Box(List.copyOf(parameters));
        }

        /**
         * Splits this box into disjoint slabs around the cut, which is expected to lie inside it.
         * For example, an axis of 0..10 cut at 3..5 yields 0..2 and 6..10. The core is then
         * narrowed to 3..5 for the later axes, so no two fragments overlap.
         */
        List<Box> subtract(Box cut) {
            ArrayList<Box> fragments = new ArrayList<>();
            ArrayList<Climate.Parameter> core = new ArrayList<>(axes);
            for (int i = 0; i < 6; i++) {
                Climate.Parameter current = core.get(i);
                Climate.Parameter cutAxis = cut.axes.get(i);
                if (current.f_186813_() < cutAxis.f_186813_()) {
                    ArrayList<Climate.Parameter> fragment = new ArrayList<>(core);
                    // Bounds are inclusive, so the slab below the cut ends one unit before the
                    // cut's min.
                    fragment.set(i, new Climate.Parameter(current.f_186813_(), cutAxis.f_186813_() - 1));
                    fragments.add(new Box(List.copyOf(fragment)));
                }
                if (current.f_186814_() > cutAxis.f_186814_()) {
                    ArrayList<Climate.Parameter> fragment = new ArrayList<>(core);
                    fragment.set(i, new Climate.Parameter(cutAxis.f_186814_() + 1, current.f_186814_()));
                    fragments.add(new Box(List.copyOf(fragment)));
                }
                core.set(i, cutAxis);
            }
            return fragments;
        }

        Climate.ParameterPoint point(long offset) {
            return new Climate.ParameterPoint(axes.get(0), axes.get(1), axes.get(2),
                    axes.get(3), axes.get(4), axes.get(5), offset);
        }
    }
}
