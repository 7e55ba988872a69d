package de.obnevio.exploration;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The chunks the local player has discovered: every chunk within RADIUS of where the player stood
 * at the end of a client tick. Read from the minimap's threads, so the set and the revision are
 * lock-free.
 */
@Mod.EventBusSubscriber(modid = Exploration.ID, value = Dist.CLIENT)
public final class ClientDiscovery {
    public static final int RADIUS = 2;
    private static final Set<Long> DISCOVERED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong REVISION = new AtomicLong();

    private ClientDiscovery() {}

    /**
     * Changes each time chunks are discovered and stays the same otherwise. It starts at 0, never
     * at Long.MIN_VALUE, so the mixins' first refresh is not skipped.
     */
    public static long revision() {
        return REVISION.get();
    }

    public static boolean discovered(int chunkX, int chunkZ) {
        return DISCOVERED.contains(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    /**
     * A mob standing in a chunk not discovered yet must not show on the radar.
     */
    public static boolean hiddenMob(Entity entity) {
        BlockPos pos = entity.m_20183_();
        return !discovered(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (event.phase != TickEvent.Phase.END || player == null) return;
        BlockPos pos = player.m_20183_();
        boolean added = false;
        for (int dx = -RADIUS; dx <= RADIUS; dx++)
            for (int dz = -RADIUS; dz <= RADIUS; dz++)
                added |= DISCOVERED.add(ChunkPos.m_45589_((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz));
        if (added) REVISION.incrementAndGet();
    }
}
