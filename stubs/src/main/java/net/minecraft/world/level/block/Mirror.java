// Stand-in for Minecraft's Mirror: flips along an axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The turn that mirrors a horizontal direction: a half turn for the directions across the mirror. */
    public Rotation m_54846_(Direction direction) {
        final var across = this == LEFT_RIGHT ? direction.step().m_123343_() != 0 : this == FRONT_BACK && direction.step().m_123341_() != 0;
        return across ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
