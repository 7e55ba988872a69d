// Stand-in for Minecraft's StructureStart: one placed structure and the box it fills.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    /** Stand-in only: no structure. */
    public static final StructureStart INVALID = new StructureStart(null, BlockPos.f_121853_, BlockPos.f_121853_);

    private final Structure structure;
    private final BlockPos min;
    private final BlockPos max;

    public StructureStart(Structure structure, BlockPos min, BlockPos max) {
        this.structure = structure;
        this.min = min;
        this.max = max;
    }

    public boolean m_73603_() {
        return structure != null;
    }

    /** Stand-in only: whether it is of that structure and its box holds pos. */
    public boolean holds(Structure structure, BlockPos pos) {
        return this.structure == structure && pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }

    public Structure m_226861_() {
        return structure;
    }

    /** The pieces: the one box it fills, none when there is no structure. */
    public List<StructurePiece> m_73602_() {
        return structure == null ? List.of() : List.of(new StructurePiece(new BoundingBox(min, max)));
    }

    /** The chunk it starts in: its box's lowest corner. */
    public ChunkPos m_163625_() {
        return new ChunkPos(min);
    }
}
