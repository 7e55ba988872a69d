// Stand-in for Minecraft's StructurePiece: one part of a structure and its box.
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
    private final BoundingBox box;

    public StructurePiece(BoundingBox box) {
        this.box = box;
    }

    public BoundingBox m_73547_() {
        return box;
    }
}
