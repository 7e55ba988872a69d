/*
 * Runs NoteLoot.afterFill each time LootTable.fill returns, passing the filled container, the
 * params, the seed and the table.
 */
package de.obnevio.undergroundnotes.mixin;

import de.obnevio.undergroundnotes.NoteLoot;

import net.minecraft.world.Container;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LootTable.class)
public abstract class ChestLootMixin {
    /**
     * With require = 1, a failed match for fill is an error instead of a silent skip.
     */
    @Inject(method = "fill", at = @At("RETURN"), require = 1)
    private void undergroundnotes$afterLoot(Container container, LootParams params, long seed, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a LootTable at compile
        // time.
        NoteLoot.afterFill(container, params, seed, (LootTable)(Object)this);
    }
}
