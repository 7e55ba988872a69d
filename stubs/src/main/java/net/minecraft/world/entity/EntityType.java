// Stand-in for Minecraft's EntityType: a kind of entity.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> ENDER_DRAGON = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.vehicle.Minecart> MINECART = new EntityType<>();
}
