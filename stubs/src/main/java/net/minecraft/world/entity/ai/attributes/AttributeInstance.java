// Stand-in for Minecraft's AttributeInstance: an entity's attribute, its default plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) {
        this(attribute, attribute.defaultValue);
    }

    /** Stand-in only: the attribute with the entity type's base value. */
    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) throw new IllegalArgumentException("Modifier is already applied on " + attribute);
    }

    /** Sets the base value. */
    public void m_22100_(double value) {
        base = value;
    }

    /** Stand-in only: the base plus every modifier's amount. */
    public double value() {
        return base + modifiers.values().stream().mapToDouble(m -> m.amount).sum();
    }
}
