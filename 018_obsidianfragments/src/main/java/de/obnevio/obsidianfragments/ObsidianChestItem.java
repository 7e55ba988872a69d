/*
 * Block item for the obsidian chest that hands its client-side item rendering setup to
 * ObsidianChestClient through initializeClient.
 */
package de.obnevio.obsidianfragments;

import de.obnevio.obsidianfragments.client.ObsidianChestClient;

import java.util.function.Consumer;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class ObsidianChestItem extends BlockItem {
    public ObsidianChestItem(Block block) { super(block, new Item.Properties().m_41486_()); }
    @Override public void initializeClient(Consumer<IClientItemExtensions> consumer) { ObsidianChestClient.initializeItem(consumer); }
}
