// Stand-in for Minecraft's LevelChunk: a loaded chunk of a level, with its structure starts.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk {
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Map<Structure, StructureStart> m_6633_() {
        return starts;
    }

    /** Stand-in only: where the chunk lies. */
    public ChunkPos pos() {
        return pos;
    }

    /** Stand-in only: the chunk's level. */
    public Level level() {
        return level;
    }
}
