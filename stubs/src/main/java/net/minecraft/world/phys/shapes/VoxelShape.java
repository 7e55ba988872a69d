// Stand-in for Minecraft's VoxelShape: a union of boxes in block units (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (var b : boxes) consumer.m_83161_(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
    }

    /** Stand-in only: the boxes. */
    public List<AABB> boxes() {
        return boxes;
    }
}
