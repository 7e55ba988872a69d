// Stand-in for Minecraft's DamageTypes: the damage type keys this project reads.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds five keys, where Minecraft's DamageTypes lists every vanilla damage type.
 */
public class DamageTypes {
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack");
    public static final ResourceKey<DamageType> f_268546_ = key("lava");
    public static final ResourceKey<DamageType> f_268468_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268631_ = key("on_fire");
    public static final ResourceKey<DamageType> MAGIC = key("magic");

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation(id));
    }
}
