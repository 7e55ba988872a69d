// Stand-in for Minecraft's MobEffect: only what this project calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<Attribute, UUID> modifierIds = new LinkedHashMap<>();

    public MobEffect(MobEffectCategory category, int color) {
    }

    /** Whether the effect acts on this tick. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public void m_6742_(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
    }

    /** Whether it acts at once instead of over its duration. */
    public boolean m_8093_() {
        return false;
    }

    public String m_19481_() {
        return "effect." + BuiltInRegistries.MOB_EFFECT.m_7981_(this).toString().replace(':', '.');
    }

    /** Adds a modifier, known by the UUID, that the effect puts on the attribute. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifierIds.put(attribute, UUID.fromString(uuid));
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** Stand-in only: puts the effect's modifiers on the entity's attributes, replacing ones of the same UUID. */
    public void applyModifiers(LivingEntity entity) {
        modifiers.forEach((attribute, modifier) -> {
            final var instance = entity.m_21051_(attribute);
            if (instance == null) return;
            instance.m_22120_(modifierIds.get(attribute));
            instance.m_22125_(modifier);
        });
    }

    /** Stand-in only: takes the effect's modifiers off the entity's attributes again. */
    public void removeModifiers(LivingEntity entity) {
        modifierIds.forEach((attribute, id) -> {
            final var instance = entity.m_21051_(attribute);
            if (instance != null) instance.m_22120_(id);
        });
    }
}
