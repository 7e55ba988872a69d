// Stand-in for Xaero's Minimap SupportMods: what it takes from other mods.
package xaero.common.mods;

public class SupportMods {
    /** Stand-in only: whether Xaero's World Map is installed. */
    public boolean worldmap = true;

    /** Whether the minimap takes its cave chunks from the World Map. */
    public boolean shouldUseWorldMapCaveChunks() {
        return worldmap;
    }
}
