// Stand-in for Minecraft's ShovelItem: only what this project calls.
package net.minecraft.world.item;

public class ShovelItem extends TieredItem {
    public ShovelItem(Tier tier, float damage, float speed, Properties properties) {
        super(tier, properties);
    }
}
