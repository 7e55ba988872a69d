// Stand-in for Minecraft's LevelChunk: a loaded chunk's structure starts.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk {
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    public Map<Structure, StructureStart> m_6633_() {
        return starts;
    }
}
