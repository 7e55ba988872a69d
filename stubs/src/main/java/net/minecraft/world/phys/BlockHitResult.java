// Stand-in for Minecraft's BlockHitResult: the block and side a player's click met.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this.direction = direction;
        this.pos = pos;
    }

    /** Stand-in only: the block clicked. */
    public BlockPos pos() {
        return pos;
    }

    /** Stand-in only: the side clicked. */
    public Direction direction() {
        return direction;
    }
}
