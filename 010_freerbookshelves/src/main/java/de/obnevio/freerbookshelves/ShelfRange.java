/*
 * Holds an immutable box of offsets around a table, clamped on construction, and can list every
 * offset inside it.
 */
package de.obnevio.freerbookshelves;

import java.util.ArrayList;
import java.util.List;

public record ShelfRange(int x, int z, int up, int down) {
    public record Offset(int x, int y, int z) {}

    public ShelfRange {
        // Clamping keeps x and z at least 2 and up at least 1, so a configured radiusX of 0
        // becomes 2.
        x = Math.max(2, Math.min(16, x));
        z = Math.max(2, Math.min(16, z));
        up = Math.max(1, Math.min(16, up));
        down = Math.max(0, Math.min(16, down));
    }

    public boolean contains(int dx, int dy, int dz) {
        // The cast to long stops Math.abs from overflowing at Integer.MIN_VALUE.
        return (dx != 0 || dy != 0 || dz != 0) && Math.abs((long) dx) <= x && Math.abs((long) dz) <= z && dy >= -down && dy <= up;
    }

    public List<Offset> offsets() {
        final var out = new ArrayList<Offset>();
        for (var dy = -down; dy <= up; ++dy)
            for (var dx = -x; dx <= x; ++dx)
                for (var dz = -z; dz <= z; ++dz)
                    if (contains(dx, dy, dz)) out.add(new Offset(dx, dy, dz));
        return List.copyOf(out);
    }
}
