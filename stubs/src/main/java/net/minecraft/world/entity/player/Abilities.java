// Stand-in for Minecraft's player Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Builds instantly and keeps what it uses, as in creative mode. */
    public boolean f_35937_;
    /** May place and break blocks. */
    public boolean f_35938_ = true;
    /** Flying. */
    public boolean f_35935_;
}
