// Stand-in for blaze3d's PoseStack: the transform things are drawn with.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    /** Each pose is x, y offset and x, y scale. */
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] {0, 0, 1, 1}));

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        final var pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        final var pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }
}
