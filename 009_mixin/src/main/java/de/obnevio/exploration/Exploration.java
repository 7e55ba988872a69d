package de.obnevio.exploration;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod id. All work runs on the client: ClientDiscovery records what the player has explored,
 * and the mixins hide the rest on Xaero's Minimap.
 */
@Mod(Exploration.ID)
public final class Exploration {
    public static final String ID = "exploration";
}
