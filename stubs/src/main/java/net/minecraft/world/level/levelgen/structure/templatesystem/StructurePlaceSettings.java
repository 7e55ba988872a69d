// Stand-in for Minecraft's StructurePlaceSettings: only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    /**
     * These values are stored but nothing in this stub reads them, while Minecraft's placement
     * applies them.
     */
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities;
    private boolean finalizeEntities;
    private boolean knownShape;

    public StructurePlaceSettings m_74379_(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public StructurePlaceSettings m_163782_(boolean finalizeEntities) {
        this.finalizeEntities = finalizeEntities;
        return this;
    }

    public StructurePlaceSettings m_74402_(boolean knownShape) {
        this.knownShape = knownShape;
        return this;
    }
}
