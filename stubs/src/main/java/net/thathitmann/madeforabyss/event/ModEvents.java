// Stand-in for Made For Abyss's ModEvents: its Depth Strength, given to every mob that joins a level.
package net.thathitmann.madeforabyss.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ModEvents {
    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Mob mob) mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1000000, 1));
    }
}
