// Stand-in for Minecraft's PickaxeItem: a tool that digs as a pickaxe.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends TieredItem {
    public PickaxeItem(Tier tier, int damage, float speed, Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return action == ToolActions.PICKAXE_DIG;
    }

    /** The tier's speed on blocks a pickaxe mines, else 1. */
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state.m_204336_(BlockTags.MINEABLE_WITH_PICKAXE) ? m_43314_().m_6624_() : 1;
    }

    /** Forge: a block a pickaxe mines, that its tier is high enough for. */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.m_204336_(BlockTags.MINEABLE_WITH_PICKAXE) && TierSortingRegistry.isCorrectTierForDrops(m_43314_(), state);
    }
}
