// Stand-in for Xaero's Minimap MinimapProcessor: its client tick, which redraws the minimap image when asked to.
package xaero.common.minimap;

public class MinimapProcessor {
    private boolean toResetImage;
    private int imageResets;

    public void onClientTick() {
        if (toResetImage) {
            toResetImage = false;
            imageResets++;
        }
    }

    /** Stand-in only: how often the image was redrawn. */
    public int imageResets() {
        return imageResets;
    }
}
