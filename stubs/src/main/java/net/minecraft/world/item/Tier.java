// Stand-in for Minecraft's Tier: only what this project calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public interface Tier {
    int m_6609_();

    float m_6624_();

    int m_6604_();

    /** Forge: the blocks that need at least this tier to drop. */
    TagKey<Block> getTag();
}
