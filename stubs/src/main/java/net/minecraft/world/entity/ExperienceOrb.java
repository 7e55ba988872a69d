// Stand-in for Minecraft's ExperienceOrb: experience lying in the world.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(ServerLevel level, Vec3 at, int value) {
        super(null, level);
        this.value = value;
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    /** Drops the amount of experience at the point. */
    public static void m_147082_(ServerLevel level, Vec3 at, int amount) {
        level.m_7967_(new ExperienceOrb(level, at, amount));
    }

    /** Stand-in only: how much experience the orb holds. */
    public int value() {
        return value;
    }
}
