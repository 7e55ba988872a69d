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

    /** The next horizontal face turning clockwise seen from above. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** The face whose step points most along the vector. */
    public static Direction m_122372_(float x, float y, float z) {
        var best = NORTH;
        var most = Float.NEGATIVE_INFINITY;
        for (var d : values()) {
            final var along = x * d.step.m_123341_() + y * d.step.m_123342_() + z * d.step.m_123343_();
            if (along > most) {
                most = along;
                best = d;
            }
        }
        return best;
    }

    /** The yaw of a horizontal face: south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return switch (this) {
            case SOUTH -> 0;
            case WEST -> 90;
            case NORTH -> 180;
            case EAST -> 270;
            default -> 0;
        };
    }

    public Direction m_122428_() {
        return m_122427_().m_122424_();
    }

    public Axis m_122434_() {
        return step.m_123341_() != 0 ? Axis.X : step.m_123342_() != 0 ? Axis.Y : Axis.Z;
    }

    public enum Axis {
        X, Y, Z;

        /** Whether the axis runs level with the ground. */
        public boolean m_122479_() {
            return this != Y;
        }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() {
            return List.of(NORTH, EAST, SOUTH, WEST).iterator();
        }
    }
}
