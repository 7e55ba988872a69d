// Stand-in for Minecraft's CollisionContext: who a shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** The context of an entity. */
    static CollisionContext m_82750_(net.minecraft.world.entity.Entity entity) {
        return new CollisionContext() {};
    }
}
