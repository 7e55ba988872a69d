// Stand-in for Minecraft's StructureManager: the structures placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** The start of that structure holding pos, an invalid one when none does. */
    public StructureStart m_220524_(BlockPos pos, Structure structure) {
        return starts.stream().filter(s -> s.holds(structure, pos)).findFirst().orElse(StructureStart.INVALID);
    }

    /** Stand-in only: world generation places the structure in the box between two corners. */
    public void place(Structure structure, BlockPos min, BlockPos max) {
        starts.add(new StructureStart(structure, min, max));
    }
}
