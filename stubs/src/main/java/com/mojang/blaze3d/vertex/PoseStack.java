// Stand-in for blaze3d's PoseStack: the transform things are drawn with, also kept as a list of steps.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    /** Each pose is x, y offset and x, y scale. */
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] {0, 0, 1, 1}));
    private final Deque<List<String>> steps = new ArrayDeque<>(List.of(new ArrayList<>()));

    public void m_85836_() {
        poses.push(poses.peek().clone());
        steps.push(new ArrayList<>(steps.peek()));
    }

    public void m_85849_() {
        poses.pop();
        steps.pop();
    }

    public void m_252880_(float x, float y, float z) {
        final var pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
        add("translate " + x + "," + y + "," + z);
    }

    public void m_85841_(float x, float y, float z) {
        final var pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
        add("scale " + x + "," + y + "," + z);
    }

    /** Stand-in only: adds a step to the pose in force. */
    public void add(String step) {
        steps.peek().add(step);
    }

    /** Stand-in only: the steps of the pose in force. */
    public List<String> pose() {
        return steps.peek();
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** A turn, as Axis gives it. */
    public void m_252781_(String rotation) {
        add(rotation);
    }
}
