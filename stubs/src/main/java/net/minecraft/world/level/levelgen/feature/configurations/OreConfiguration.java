// Stand-in for Minecraft's OreConfiguration: the states an ore feature places.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class OreConfiguration implements FeatureConfiguration {
    /** Reads each target's {"state": {"Name": block}}. */
    public static final Codec<OreConfiguration> CODEC = json -> {
        final var targets = new ArrayList<TargetBlockState>();
        for (var target : json.getAsJsonObject().getAsJsonArray("targets")) {
            final var block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(target.getAsJsonObject().getAsJsonObject("state").get("Name").getAsString()));
            if (block == null) return DataResult.error(() -> "Unknown block in " + target);
            // Only the block's default state is kept, and each target's rule test and any
            // "Properties" are ignored; Minecraft's codec reads both, along with the vein size.
            targets.add(new TargetBlockState(block.m_49966_()));
        }
        return DataResult.success(new OreConfiguration(targets));
    };

    public final List<TargetBlockState> f_161005_;

    public OreConfiguration(List<TargetBlockState> targets) {
        f_161005_ = List.copyOf(targets);
    }

    public static class TargetBlockState {
        public final BlockState f_161033_;

        public TargetBlockState(BlockState state) {
            f_161033_ = state;
        }
    }
}
