/*
 * Applies balance rules to mob types, matched by registry id strings. Lifestealers are denied
 * natural and chunk-generation spawns above y -180, and any lifestealer that joins a level has the
 * base value of Attributes.f_22276_ set to 70. Centipede parts are refused whenever they join.
 * Both spawn events use the same blockedAt test, so a spawn that is not stopped at the position
 * check is still cancelled at finalization. SpawnWeights reuses id and CENTIPEDES to strip
 * centipedes from biome spawn lists.
 */
package de.obnevio.hostilespawntuning;

import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID)
public final class MobBalance {
    public static final Set<String> LIFESTEALERS = Set.of("born_in_chaos_v1:lifestealer", "born_in_chaos_v1:lifestealer_true_form");
    public static final Set<String> CENTIPEDES = Set.of("alexsmobs:centipede_head", "alexsmobs:centipede_body", "alexsmobs:centipede_tail");

    /**
     * If getKey yields null, String.valueOf gives the text "null", which is in neither set.
     */
    public static String id(EntityType<?> type) { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)); }

    /**
     * The y value is floored before the comparison. So -179.5 floors to -180 and is allowed, while
     * -179.0 stays at -179 and is blocked. All other spawn reasons are never blocked.
     */
    public static boolean blockedAt(String id, MobSpawnType reason, double y) {
        return LIFESTEALERS.contains(id)
            && (reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION)
            && Math.floor(y) > -180.0;
    }

    public static void tuneHealth(LivingEntity mob) {
        AttributeInstance attr = mob.m_21051_(Attributes.f_22276_);
        // Entities without this attribute are left untouched.
        if (attr == null) return;
        attr.m_22100_(70.0);
        // After the base value changes, m_21223_ is lowered to m_21233_ only if it is higher; a
        // lower current value is kept.
        if (mob.m_21223_() > mob.m_21233_()) mob.m_21153_(mob.m_21233_());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void position(MobSpawnEvent.PositionCheck e) {
        if (blockedAt(id(e.getEntity().m_6095_()), e.getSpawnType(), e.getY())) e.setResult(Event.Result.DENY);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void finalizeSpawn(MobSpawnEvent.FinalizeSpawn e) {
        if (blockedAt(id(e.getEntity().m_6095_()), e.getSpawnType(), e.getY())) e.setSpawnCancelled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent e) {
        // Nothing happens in levels where m_5776_ returns true.
        if (e.getLevel().m_5776_()) return;
        String id = id(e.getEntity().m_6095_());
        // Centipede parts are cancelled on join regardless of spawn reason. This also catches
        // entries that the biome list removal does not cover.
        if (CENTIPEDES.contains(id)) e.setCanceled(true);
        else if (LIFESTEALERS.contains(id) && e.getEntity() instanceof LivingEntity living) tuneHealth(living);
    }
}
