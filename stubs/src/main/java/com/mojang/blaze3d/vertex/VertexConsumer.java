// Stand-in for blaze3d's VertexConsumer: takes what is drawn, recorded as whole shapes.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Stand-in only: one shape drawn, described in words. */
    void shape(String shape);
}
