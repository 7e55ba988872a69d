/*
 * Gives players a synced small flag that halves their collision box and eye height and is saved
 * under BrewingNotesSmall. The flag lives in the player's synched data, defined once
 * defineSynchedData finishes; until then isSmall reports false and setSmall does nothing. When the
 * flag changes, m_7350_ feeds the new value to a SizeTransition, which visualScale reads for the
 * rendered size.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.ShrinkAccess;
import de.obnevio.brewingnotes.SizeTransition;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class SmallPlayerMixin extends LivingEntity implements ShrinkAccess {

    @Unique
    private static final EntityDataAccessor<Boolean> brewingnotes$SMALL = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
    /**
     * Guards against reading or writing the synced entry before defineSynchedData has defined it.
     */
    @Unique
    private boolean brewingnotes$ready;
    /**
     * Created on the first flag change; while null, visualScale returns a fixed 0.5 or 1.0.
     */
    @Unique
    private SizeTransition brewingnotes$transition;

    protected SmallPlayerMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void brewingnotes$data(CallbackInfo ci) {
        f_19804_.m_135372_(brewingnotes$SMALL, false);
        brewingnotes$ready = true;
    }

    @Override
    public boolean brewingnotes$isSmall() {
        return brewingnotes$ready && f_19804_.m_135370_(brewingnotes$SMALL);
    }

    @Override
    public void brewingnotes$setSmall(boolean small) {
        // The write is skipped when the value already matches, so setSmall(true) on a small player
        // does nothing.
        if (brewingnotes$ready && brewingnotes$isSmall() != small) f_19804_.m_135381_(brewingnotes$SMALL, small);
    }

    @Override
    public float brewingnotes$visualScale(float partialTick) {
        // Adding partialTick to the game time gives the transition a point between ticks, so the
        // scale moves smoothly from frame to frame.
        return brewingnotes$transition == null ? (brewingnotes$isSmall() ? 0.5F : 1.0F) : brewingnotes$transition.value((double) m_9236_().m_46467_() + partialTick);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Vanilla handling runs first, so other keys keep their normal behaviour.
        super.m_7350_(key);
        if (brewingnotes$ready && key.equals(brewingnotes$SMALL)) {
            if (brewingnotes$transition == null) brewingnotes$transition = new SizeTransition();
            // While f_19797_ is at most 1, the transition jumps straight to the new size instead
            // of easing from the old one.
            if (f_19797_ <= 1) brewingnotes$transition.snap(brewingnotes$isSmall());
            else brewingnotes$transition.target(brewingnotes$isSmall(), m_9236_().m_46467_());
            m_6210_();
        }
    }

    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void brewingnotes$dimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        if (brewingnotes$isSmall()) {
            EntityDimensions normal = cir.getReturnValue();
            // Both stored dimensions are halved, so 0.6 by 1.8 becomes 0.3 by 0.9.
            cir.setReturnValue(EntityDimensions.m_20395_(normal.f_20377_ * 0.5F, normal.f_20378_ * 0.5F));
        }
    }

    @Inject(method = "getStandingEyeHeight", at = @At("RETURN"), cancellable = true)
    private void brewingnotes$eyes(Pose pose, EntityDimensions dimensions, CallbackInfoReturnable<Float> cir) {
        // Halving keeps the eye inside the smaller box; for example, 1.62 becomes 0.81.
        if (brewingnotes$isSmall()) cir.setReturnValue(cir.getReturnValue() * 0.5F);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void brewingnotes$save(CompoundTag tag, CallbackInfo ci) {
        tag.m_128379_("BrewingNotesSmall", brewingnotes$isSmall());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void brewingnotes$load(CompoundTag tag, CallbackInfo ci) {
        // Loading goes through setSmall, which honours the ready guard and only writes when the
        // stored value differs.
        brewingnotes$setSmall(tag.m_128471_("BrewingNotesSmall"));
    }
}
