/*
 * Static helpers for placing ore variants. They test a host against two blocks, match a state
 * against either variant's block, and pick the stone or deep variant from the host.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class OreHosts {

    private OreHosts() {
    }

    public static boolean isHost(BlockState host) {
        return host.m_60713_(Blocks.f_50069_) || host.m_60713_(Blocks.f_152550_);
    }

    /**
     * Compares blocks only, so property values on any of the three states are ignored.
     */
    public static boolean isOre(BlockState state, BlockState stone, BlockState deep) {
        return state.m_60713_(stone.m_60734_()) || state.m_60713_(deep.m_60734_());
    }

    /**
     * Any host other than f_152550_ gets the stone variant unchanged, even a host that isHost
     * rejects.
     */
    public static BlockState pick(BlockState host, BlockState stone, BlockState deep) {
        if (!host.m_60713_(Blocks.f_152550_)) {
            return stone;
        }
        // When both states carry f_61365_, the host's value is copied onto deep; otherwise deep is
        // returned as given.
        if (host.m_61138_(BlockStateProperties.f_61365_) && deep.m_61138_(BlockStateProperties.f_61365_)) {
            return deep.m_61124_(BlockStateProperties.f_61365_, host.m_61143_(BlockStateProperties.f_61365_));
        }
        return deep;
    }
}
