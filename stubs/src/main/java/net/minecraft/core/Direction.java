// Stand-in for Minecraft's Direction: the six faces of a block and their steps.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i step;

    Direction(int x, int y, int z) {
        step = new Vec3i(x, y, z);
    }

    /** Stand-in only: the one-block step towards this face. */
    public Vec3i step() {
        return step;
    }

    /** The opposite face. */
    public Direction m_122424_() {
        for (var d : values()) if (d.step.equals(new Vec3i(-step.m_123341_(), -step.m_123342_(), -step.m_123343_()))) return d;
        throw new IllegalStateException();
    }

    public enum Axis {
        X, Y, Z
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() {
            return List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }
}
