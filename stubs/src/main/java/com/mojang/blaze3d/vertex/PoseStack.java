// Stand-in for blaze3d's PoseStack: the transform things are drawn with.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
