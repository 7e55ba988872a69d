// Stand-in for Minecraft's ChunkSource: a level's loaded chunks.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    public ChunkSource(Level level) {
        this.level = level;
    }

    /** The chunk if it is loaded, else null. */
    public LevelChunk m_7131_(int x, int z) {
        return level.m_7232_(x, z) ? chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(level, new ChunkPos(x, z))) : null;
    }
}
