// Stand-in for Minecraft's DamageSources: only what this project calls.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource(DamageTypes.MAGIC, null, null);
    }
}
