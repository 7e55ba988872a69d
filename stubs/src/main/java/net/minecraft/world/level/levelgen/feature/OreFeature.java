// Stand-in for Minecraft's OreFeature: puts the first target's state at the origin when rock is there.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature() {
        super(OreConfiguration.CODEC);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<OreConfiguration> context) {
        final var level = context.m_159774_();
        return level.m_8055_(context.m_159777_()).m_204336_(BlockTags.f_13061_)
                && level.m_7731_(context.m_159777_(), context.m_159778_().f_161005_.get(0).f_161033_, 2);
    }
}
