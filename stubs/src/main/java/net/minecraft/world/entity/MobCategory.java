// Stand-in for Minecraft's MobCategory: the spawn group of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false, false), CREATURE(true, true);

    /** Stand-in only: friendly groups spawn in a pass with friendlies, the others with enemies. */
    public final boolean friendly;
    /** Stand-in only: persistent groups spawn only in a pass with persistent mobs. */
    public final boolean persistent;

    MobCategory(boolean friendly, boolean persistent) {
        this.friendly = friendly;
        this.persistent = persistent;
    }
}
