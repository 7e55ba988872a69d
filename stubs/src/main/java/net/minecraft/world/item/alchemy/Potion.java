// Stand-in for Minecraft's Potion: a named set of effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** The translation key of a stack holding it: the prefix and the potion's name. */
    public String m_43492_(String prefix) {
        return prefix + name;
    }

    /** Stand-in only: the effects a drink gives. */
    public List<MobEffectInstance> effects() {
        return effects;
    }
}
