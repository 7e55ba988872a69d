// Stand-in for Minecraft's Minecart: a cart standing at a position.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Minecart extends Entity {
    public Minecart(Level level, double x, double y, double z) {
        super(EntityType.MINECART, level);
        m_6034_(x, y, z);
    }
}
