// Stand-in for Forge's ForgeChunkManager: chunks forced by mods, as tickets per level, owner and chunk.
package net.minecraftforge.common.world;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    /** Per level and mod: each owner's non-ticking (first) and ticking (second) chunk keys. */
    private static final Map<ServerLevel, Map<String, Map<BlockPos, Pair<LongSet, LongSet>>>> TICKETS = new WeakHashMap<>();
    private static final Map<String, LoadingValidationCallback> CALLBACKS = new HashMap<>();

    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, TicketHelper ticketHelper);
    }

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) {
        CALLBACKS.put(modId, callback);
    }

    private static Map<BlockPos, Pair<LongSet, LongSet>> owners(ServerLevel level, String modId) {
        return TICKETS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(modId, m -> new LinkedHashMap<>());
    }

    /** Adds or removes the owner's ticket on a chunk; true when that changed anything. */
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        final var owners = owners(level, modId);
        final var chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        if (add) {
            final var sets = owners.computeIfAbsent(owner, o -> Pair.of(new LongOpenHashSet(), new LongOpenHashSet()));
            return (ticking ? sets.getSecond() : sets.getFirst()).add(chunk);
        }
        final var sets = owners.get(owner);
        if (sets == null) return false;
        final var removed = (ticking ? sets.getSecond() : sets.getFirst()).remove(chunk);
        if (sets.getFirst().isEmpty() && sets.getSecond().isEmpty()) owners.remove(owner);
        return removed;
    }

    /** Stand-in only: the mod's tickets in the level by owner, read-only. */
    public static Map<BlockPos, Pair<LongSet, LongSet>> tickets(ServerLevel level, String modId) {
        return Collections.unmodifiableMap(owners(level, modId));
    }

    /** As the world loads: each mod's callback sees its saved tickets and may drop them. */
    public static void validateForcedChunks(ServerLevel level) {
        CALLBACKS.forEach((modId, callback) -> callback.validateTickets(level, new TicketHelper(level, modId)));
    }

    public static class TicketHelper {
        private final ServerLevel level;
        private final String modId;
        private final Map<BlockPos, Pair<LongSet, LongSet>> snapshot = new LinkedHashMap<>();

        TicketHelper(ServerLevel level, String modId) {
            this.level = level;
            this.modId = modId;
            owners(level, modId).forEach((owner, sets) -> snapshot.put(owner, Pair.of(new LongOpenHashSet(sets.getFirst()), new LongOpenHashSet(sets.getSecond()))));
        }

        /** A copy made when the world loaded, so removing tickets while going through it is safe. */
        public Map<BlockPos, Pair<LongSet, LongSet>> getBlockTickets() {
            return Collections.unmodifiableMap(snapshot);
        }

        public void removeAllTickets(BlockPos owner) {
            owners(level, modId).remove(owner);
        }

        public void removeTicket(BlockPos owner, long chunk, boolean ticking) {
            final var pos = new ChunkPos(chunk);
            forceChunk(level, modId, owner, pos.f_45578_, pos.f_45579_, false, ticking);
        }
    }
}
