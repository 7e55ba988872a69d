// Stand-in for Minecraft's SwordItem: only what this project calls.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int damage, float speed, Properties properties) {
        super(tier, properties);
    }
}
