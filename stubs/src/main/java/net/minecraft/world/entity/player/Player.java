// Stand-in for Minecraft's Player: the tick with Forge's player tick events.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    private final Abilities abilities = new Abilities();

    public Abilities m_150110_() {
        return abilities;
    }

    /** A creative player is one that builds instantly. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
