/*
 * Checks how often ore features place and which features count as ore. The first test decorates
 * 100 overworld chunks in a row, each seeded with two f_50069_ probes, and counts how often the
 * corner probe becomes f_50089_. The second test calls OreRules.isOre directly with pairs of
 * feature id and configuration.
 */
package de.obnevio.orefrequency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

class OreFrequencyTest {
    /**
     * Every probe in the test is written to, decorated in and read back from this one overworld.
     */
    private final ServerLevel level = Main.boot().overworld();

    /**
     * The test data adds two probes placed in every chunk: cave diamonds' cluster at the chunk's
     * lowest corner, and a minecraft:ore of gravel four blocks above it.
     */
    @Test
    void aboutFifteenInAHundredOrePlacementsPlaceNothing() {
        var diamonds = 0;
        for (var i = 0; i < 100; i++) {
            final var chunk = new ChunkPos(i, 0);
            // Both probes are set before decorate, so the features find the block they expect to
            // replace.
            final var corner = new BlockPos(chunk.m_45604_(), -64, 0);
            level.m_46597_(corner, Blocks.f_50069_.m_49966_());
            level.m_46597_(corner.m_6630_(4), Blocks.f_50069_.m_49966_());
            level.decorate(chunk);
            final var ore = level.m_8055_(corner);
            // Any block other than these two at the corner fails the test at once, so a placement
            // may only add f_50089_ or leave the probe alone.
            assertTrue(ore.m_60713_(Blocks.f_50089_) || ore.m_60713_(Blocks.f_50069_), "refused placements leave the rock");
            if (ore.m_60713_(Blocks.f_50089_)) diamonds++;
            // The probe four blocks up must be f_49994_ in every chunk, whatever happened at the
            // corner.
            assertEquals(Blocks.f_49994_, level.m_8055_(corner.m_6630_(4)).m_60734_(), "other features are untouched");
        }
        // The window 75..93 allows 7 to 25 chunks without f_50089_, a band around the fifteen in a
        // hundred the test name gives. For example, 85 placed passes and 94 fails.
        assertTrue(diamonds >= 75 && diamonds <= 93, diamonds + " placed");
    }

    /**
     * Builds an OreConfiguration with one target per given block, in argument order, so each
     * assertion can choose the targets.
     */
    private static OreConfiguration ore(Block... targets) {
        return new OreConfiguration(java.util.Arrays.stream(targets).map(b -> new OreConfiguration.TargetBlockState(b.m_49966_())).toList());
    }

    @Test
    void oreFeaturesByTypeAndForMinecraftsByTarget() {
        // Ids from these namespaces count as ore even with NoneFeatureConfiguration, so the id
        // alone decides for them.
        for (var id : List.of("cavediamonds:surface_cluster", "obsidianfragments:deep_ore", "obsidianfragments:lava_ore", "mekanism:ore", "mekanism:ore_retrogen"))
            assertTrue(OreRules.isOre(new ResourceLocation(id), NoneFeatureConfiguration.INSTANCE), id);
        // For the plain ore and scattered_ore ids the targets decide. A list that holds f_50089_
        // counts even with f_49994_ beside it, and f_50722_ counts as well. A list of only
        // f_49994_, a configuration without targets, miningtraces:trace and a null id all give
        // false.
        assertTrue(OreRules.isOre(new ResourceLocation("ore"), ore(Blocks.f_49994_, Blocks.f_50089_)));
        assertTrue(OreRules.isOre(new ResourceLocation("scattered_ore"), ore(Blocks.f_50722_)));
        assertFalse(OreRules.isOre(new ResourceLocation("ore"), ore(Blocks.f_49994_)));
        assertFalse(OreRules.isOre(new ResourceLocation("ore"), NoneFeatureConfiguration.INSTANCE));
        assertFalse(OreRules.isOre(new ResourceLocation("miningtraces:trace"), ore(Blocks.f_50089_)));
        assertFalse(OreRules.isOre(null, ore(Blocks.f_50089_)));
    }
}
