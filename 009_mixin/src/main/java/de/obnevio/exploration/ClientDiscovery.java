package de.obnevio.exploration;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The chunks the local player has discovered, per dimension of the client level: every chunk within
 * RADIUS of where the player stood at the end of a client tick. Read from the minimap's threads, so
 * the sets and the revision are lock-free.
 */
@Mod.EventBusSubscriber(modid = Exploration.ID, value = Dist.CLIENT)
public final class ClientDiscovery {
    private static final int RADIUS = 2;
    private static final Map<ResourceKey<Level>, Set<Long>> DISCOVERED = new ConcurrentHashMap<>();
    private static final AtomicLong REVISION = new AtomicLong();
    /** The dimension of the last tick's client level. */
    private static ResourceKey<Level> dimension;

    private ClientDiscovery() {}

    /**
     * Changes each time chunks are discovered or the client level's dimension changes, and stays
     * the same otherwise. It starts at 0, never at Long.MIN_VALUE, so the mixins' first refresh is
     * not skipped.
     */
    public static long revision() {
        return REVISION.get();
    }

    /** Whether the chunk is discovered in the dimension of the client level. */
    static boolean discovered(final int chunkX, final int chunkZ) {
        final ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level != null && DISCOVERED.getOrDefault(level.m_46472_(), Set.of()).contains(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    /**
     * A mob standing in a chunk not discovered yet must not show on the radar.
     */
    public static boolean hiddenMob(final Entity entity) {
        final BlockPos pos = entity.m_20183_();
        return !discovered(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        final Player player = Minecraft.m_91087_().f_91074_;
        final ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (event.phase != TickEvent.Phase.END || player == null || level == null) return;
        final BlockPos pos = player.m_20183_();
        // A new dimension repaints the map with its own chunks.
        boolean changed = level.m_46472_() != dimension;
        dimension = level.m_46472_();
        final Set<Long> chunks = DISCOVERED.computeIfAbsent(dimension, key -> ConcurrentHashMap.newKeySet());
        for (int dx = -RADIUS; dx <= RADIUS; dx++)
            for (int dz = -RADIUS; dz <= RADIUS; dz++)
                changed |= chunks.add(ChunkPos.m_45589_((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz));
        if (changed) REVISION.incrementAndGet();
    }
}
