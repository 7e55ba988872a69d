// Stand-in for Minecraft's Attributes: the vanilla attributes this project uses.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** Max health. */
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20);
    /** Armor. */
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0);
    /** Movement speed. */
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7);
}
