// Stand-in for Mojang's Axis: a turn about one axis, given as the pose step it makes.
package com.mojang.math;

public interface Axis {
    Axis f_252436_ = degrees -> "rotate y " + degrees;

    String m_252977_(float degrees);
}
