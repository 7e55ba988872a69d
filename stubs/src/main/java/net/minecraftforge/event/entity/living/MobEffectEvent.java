// Stand-in for Forge's MobEffectEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.HasResult;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effect;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffectInstance getEffectInstance() {
        return effect;
    }

    /** DENY keeps the effect off, ALLOW forces it on, DEFAULT leaves it to the game. */
    @HasResult
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity entity, MobEffectInstance effect) {
            super(entity, effect);
        }
    }

    /** Posted after an effect was put on the entity. */
    public static class Added extends MobEffectEvent {
        public Added(LivingEntity entity, MobEffectInstance effect) {
            super(entity, effect);
        }
    }
}
