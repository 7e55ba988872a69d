// Stand-in for Minecraft's CriteriaTriggers: only what this project calls.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class CriteriaTriggers {
    /** A player placed a block. */
    public static final PlacedBlock f_10591_ = new PlacedBlock();

    public static class PlacedBlock {
        /** Stand-in only: what each trigger was given. */
        public final List<Object[]> triggered = new ArrayList<>();

        public void m_285767_(ServerPlayer player, BlockPos pos, ItemStack stack) {
            triggered.add(new Object[] {player, pos, stack.m_41777_()});
        }
    }
}
