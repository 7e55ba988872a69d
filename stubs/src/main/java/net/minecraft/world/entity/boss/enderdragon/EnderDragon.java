// Stand-in for Minecraft's EnderDragon: only what this project calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EnderDragon extends LivingEntity {
    private int deathTicks;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
    }

    /** Its death lasts 200 ticks and drops experience on each of them. */
    @Override
    protected void tickDeath() {
        dropExperience();
        if (++deathTicks >= 200) m_9236_().entities().remove(this);
    }
}
