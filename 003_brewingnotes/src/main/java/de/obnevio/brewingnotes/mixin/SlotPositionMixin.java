/*
 * Exposes a setter for Slot's x field; @Mutable allows the write even where the target field is
 * final.
 */
package de.obnevio.brewingnotes.mixin;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Slot.class)
public interface SlotPositionMixin {

    @Mutable
    @Accessor("x")
    void brewingnotes$setX(int x);
}
