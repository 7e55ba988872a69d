// Stand-in for Minecraft's HoeItem: only what this project calls.
package net.minecraft.world.item;

public class HoeItem extends TieredItem {
    public HoeItem(Tier tier, int damage, float speed, Properties properties) {
        super(tier, properties);
    }
}
