/*
 * Replaces the state AnvilBlock.damage returns for obsidian anvils with
 * ObsidianAnvilBlock.nextWear, while other anvils keep the normal result. require = 1 makes
 * loading fail if the hook finds no target.
 */
package de.obnevio.obsidiananvil.mixin;

import de.obnevio.obsidiananvil.ObsidianAnvilBlock;

import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilBlock.class)
public abstract class AnvilDamageMixin {

    @Inject(method = "damage", at = @At("HEAD"), cancellable = true, require = 1)
    private static void obsidiananvil$wear(
            BlockState state, CallbackInfoReturnable<BlockState> callback) {
        if (state.m_60734_() instanceof ObsidianAnvilBlock) {
            // Setting the return value ends damage before its own body runs.
            callback.setReturnValue(ObsidianAnvilBlock.nextWear(state));
        }
    }
}
