// Stand-in for Minecraft's AxeItem: only what this project calls.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float damage, float speed, Properties properties) {
        super(tier, properties);
    }
}
