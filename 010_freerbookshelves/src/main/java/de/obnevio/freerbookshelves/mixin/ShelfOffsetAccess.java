/*
 * Mixin accessor that replaces the enchanting table's static BOOKSHELF_OFFSETS list; @Mutable
 * allows writing it even though it is final. The body throws only if the mixin was not applied.
 */
package de.obnevio.freerbookshelves.mixin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EnchantmentTableBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EnchantmentTableBlock.class)
public interface ShelfOffsetAccess {
    @Mutable
    @Accessor("BOOKSHELF_OFFSETS")
    static void freerbookshelves$setOffsets(List<BlockPos> offsets) {
        throw new AssertionError("Mixin accessor not applied");
    }
}
