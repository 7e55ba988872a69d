// Stand-in for Minecraft's CubeDeformation: how much cubes grow.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public CubeDeformation() {
    }

    public CubeDeformation(float grow) {
    }

    /** None. */
    public static final CubeDeformation f_171458_ = new CubeDeformation();
}
