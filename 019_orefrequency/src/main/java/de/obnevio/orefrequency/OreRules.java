/*
 * Decides which configured features count as ore and randomly drops some of their placements.
 */
package de.obnevio.orefrequency;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.common.Tags;

public final class OreRules {
    private OreRules() {}

    /**
     * Five listed feature ids count as ore outright, two generic ids need a config check, and
     * every other id, or a null type, is false.
     */
    public static boolean isOre(ResourceLocation type, FeatureConfiguration config) {
        if (type == null) return false;
        String id = type.toString();
        if (id.equals("cavediamonds:surface_cluster")
            || id.equals("obsidianfragments:deep_ore")
            || id.equals("obsidianfragments:lava_ore")
            || id.equals("mekanism:ore")
            || id.equals("mekanism:ore_retrogen")) {
            return true;
        }
        // Generic ore features count only when one of their targets places an ore block.
        if (id.equals("minecraft:ore") || id.equals("minecraft:scattered_ore")) {
            // A generic ore feature whose config is not an OreConfiguration falls through to
            // false.
            if (config instanceof OreConfiguration ore) {
                // The anyMatch stops at the first target that passes either test, so one
                // qualifying target among many is enough.
                return ore.f_161005_.stream().anyMatch(target ->
                    target.f_161033_.m_204336_(Tags.Blocks.ORES) || target.f_161033_.m_60713_(Blocks.f_50722_));
            }
        }
        // A draw of 14 in keep() drops the placement and a draw of 15 keeps it.
        return false;
    }

    // Lets 85 of every 100 placements through.
    public static boolean keep(RandomSource random) { return random.m_188503_(100) >= 15; }
}
