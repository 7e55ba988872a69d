/*
 * Runs a multi-source breadth-first search over a square grid of biome codes. Every cell coded 2
 * is a seed at distance 0, and the search enters only cells coded 1, stepping in four directions
 * for at most radius steps. The result marks the code-1 cells that were reached.
 */
package de.obnevio.oakforest;

import java.util.Arrays;

/** V2 pure deterministic primitive: distance-limited 4-neighbour forest growth. */
public final class ConnectedGrowth {
    private ConnectedGrowth() {}

    public static boolean[] grow(byte[] nativeBiomes, int side, int radius) {
        if (nativeBiomes.length != side * side || radius < 0) throw new IllegalArgumentException();
        int[] distance = new int[nativeBiomes.length];
        int[] queue = new int[nativeBiomes.length];
        Arrays.fill(distance, -1);
        int head = 0;
        int tail = 0;

        for (int i = 0; i < nativeBiomes.length; i++) {
            if (nativeBiomes[i] == 2) {
                distance[i] = 0;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            // Grid indices are row-major, so with side 5 the index 12 gives x 2 and z 2.
            int x = i % side;
            int z = i / side;
            int d = distance[i] + 1;
            // A cell already at the radius does not spread further; with radius 0 no code-1 cell
            // is ever reached, so the result is all false.
            if (d > radius) continue;
            if (x > 0) tail = visit(i - 1, d, nativeBiomes, distance, queue, tail);
            if (x + 1 < side) tail = visit(i + 1, d, nativeBiomes, distance, queue, tail);
            if (z > 0) tail = visit(i - side, d, nativeBiomes, distance, queue, tail);
            if (z + 1 < side) tail = visit(i + side, d, nativeBiomes, distance, queue, tail);
        }

        boolean[] result = new boolean[nativeBiomes.length];
        // Seeds are coded 2, so they are never marked; only code-1 cells that were reached come
        // out true.
        for (int i = 0; i < result.length; i++) result[i] = nativeBiomes[i] == 1 && distance[i] >= 0;
        return result;
    }

    private static int visit(int i, int d, byte[] biomes, int[] distances, int[] queue, int tail) {
        // Only unvisited code-1 cells are queued, so each index enters the queue at most once and
        // a queue of grid length cannot overflow. Because the search is breadth-first, the first
        // distance a cell is given is its shortest.
        if (biomes[i] == 1 && distances[i] < 0) {
            distances[i] = d;
            queue[tail++] = i;
        }
        return tail;
    }
}
