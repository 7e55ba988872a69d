// Stand-in for Recruits Villages' FactionData: one faction's village, by its centre.
package com.diego.recruitsvillages.data;

import net.minecraft.core.BlockPos;

public class FactionData {
    private final BlockPos center;

    public FactionData(BlockPos center) {
        this.center = center;
    }

    public BlockPos getCenterPos() {
        return center;
    }
}
