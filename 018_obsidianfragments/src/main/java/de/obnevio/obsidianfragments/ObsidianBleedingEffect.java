/*
 * Harmful mob effect whose tick check is true only when its counter is 60 or 20, whatever the
 * amplifier. Each hit deals 1 damage through the entity's damage sources, guarded by the level
 * flag and the entity's own check.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class ObsidianBleedingEffect extends MobEffect {
    public ObsidianBleedingEffect() { super(MobEffectCategory.HARMFUL, 0x653477); }
    @Override public boolean m_6584_(int t, int amplifier) { return t == 60 || t == 20; }
    @Override public void m_6742_(LivingEntity e, int amplifier) { if (!e.m_9236_().f_46443_ && e.m_6084_()) e.m_6469_(e.m_269291_().m_269425_(), 1); }
}
