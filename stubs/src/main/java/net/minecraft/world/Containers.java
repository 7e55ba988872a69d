// Stand-in for Minecraft's Containers: stacks dropped into the world.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    /** Drops every stack of the container at the block. */
    public static void m_19002_(Level level, net.minecraft.core.BlockPos pos, Container container) {
        for (var i = 0; i < container.m_6643_(); i++)
            if (!container.m_8020_(i).m_41619_()) m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i).m_41777_());
    }
}
