/*
 * Hooks the start of the brewing stand block's onRemove and calls drop() on the stand's BrewQueue.
 * This happens only when the old state's m_60713_ check against the replacement's block fails,
 * level.f_46443_ is false, and the block entity at pos implements BrewQueueAccess.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.BrewQueueAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandBlock.class)
public abstract class BrewBlockMixin {
    /**
     * HEAD runs before the vanilla body, so the block entity lookup happens before that body's own
     * removal handling.
     */
    @Inject(method = "onRemove", at = @At("HEAD"))
    private void brewingnotes$drop(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving, CallbackInfo ci) {
        if (!state.m_60713_(replacement.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof BrewQueueAccess stand) stand.brewingnotes$queue().drop();
    }
}
