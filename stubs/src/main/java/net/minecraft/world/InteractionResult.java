// Stand-in for Minecraft's InteractionResult: how an interaction ended.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** Success as the client sees it, consumed on the server. */
    public static InteractionResult m_19078_(boolean client) {
        return client ? SUCCESS : CONSUME;
    }
}
