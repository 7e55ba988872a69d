/*
 * Gives each brewing stand block entity a BrewQueue that is created on first use. The queue is
 * ticked after every server tick, stored in and read from the entity's NBT alongside vanilla data.
 * Around doBrew, the three bottle slots are snapshotted at HEAD and compared at TAIL, and any
 * stack that was replaced is tagged with Discoveries.BREWED. The snapshot array is static, so all
 * stands share it and it holds only the most recent HEAD snapshot.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.BrewQueue;
import de.obnevio.brewingnotes.BrewQueueAccess;
import de.obnevio.brewingnotes.Discoveries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrewingStandBlockEntity.class)
public abstract class BrewEntityMixin implements BrewQueueAccess {
    /**
     * Shadowed stand field whose value is handed to the queue on each tick.
     */
    @Shadow int f_58976_;
    @Unique private BrewQueue brewingnotes$queue;

    /**
     * Lazy creation means save, load and tick all work on the same queue even if none existed
     * before the first of them.
     */
    @Override public BrewQueue brewingnotes$queue() {
        if (brewingnotes$queue == null) brewingnotes$queue = new BrewQueue((BrewingStandBlockEntity) (Object) this);
        return brewingnotes$queue;
    }

    /**
     * The injected method is static, so the stand is cast to this mixin to reach the shadowed
     * field; the cast works because the mixin is merged into the target class.
     */
    @Inject(method = "serverTick", at = @At("TAIL"))
    private static void brewingnotes$tick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand, CallbackInfo ci) {
        ((BrewQueueAccess) stand).brewingnotes$queue().tick(((BrewEntityMixin) (Object) stand).f_58976_);
    }

    /**
     * The bottles before the brew; vanilla replaces each bottle it brews and leaves the others.
     */
    @Unique private static final ItemStack[] brewingnotes$unbrewed = new ItemStack[3];

    @Inject(method = "doBrew", at = @At("HEAD"))
    private static void brewingnotes$brewing(Level level, BlockPos pos, NonNullList<ItemStack> items, CallbackInfo ci) {
        // Stores the stack references themselves, so TAIL can tell a replaced stack from one left
        // in place.
        for (int i = 0; i < 3; i++) brewingnotes$unbrewed[i] = items.get(i);
    }

    /**
     * The != test compares references, so a stack that vanilla changed in place rather than
     * replaced is not tagged.
     */
    @Inject(method = "doBrew", at = @At("TAIL"))
    private static void brewingnotes$brewed(Level level, BlockPos pos, NonNullList<ItemStack> items, CallbackInfo ci) {
        // Slots 0 to 2 hold the bottles. After vanilla brewing finishes, each stack that it
        // replaced gets brewing_notes_brewed set to true.
        for (int i = 0; i < 3; i++) if (!items.get(i).m_41619_() && items.get(i) != brewingnotes$unbrewed[i]) items.get(i).m_41784_().m_128379_(Discoveries.BREWED, true);
    }

    /**
     * Queue data is written into the same tag, after vanilla's own fields.
     */
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void brewingnotes$save(CompoundTag tag, CallbackInfo ci) { brewingnotes$queue().save(tag); }

    /**
     * Runs after vanilla has read its fields; the queue is created first if needed.
     */
    @Inject(method = "load", at = @At("TAIL"))
    private void brewingnotes$load(CompoundTag tag, CallbackInfo ci) { brewingnotes$queue().load(tag); }
}
