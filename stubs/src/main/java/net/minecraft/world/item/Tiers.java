// Stand-in for Minecraft's Tiers: only what this project calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    IRON(2, 250, 6f, 2f, 14, "minecraft:needs_iron_tool"),
    DIAMOND(3, 1561, 8f, 3f, 10, "minecraft:needs_diamond_tool"),
    NETHERITE(4, 2031, 9f, 4f, 15, "forge:needs_netherite_tool");

    private final int level, uses;
    private final float speed;
    private final TagKey<Block> tag;

    /**
     * Damage and enchantment value are taken but dropped, while Minecraft's tiers return both.
     */
    Tiers(int level, int uses, float speed, float damage, int enchantment, String tag) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.tag = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(tag));
    }

    public int m_6609_() { return uses; }
    public float m_6624_() { return speed; }
    public int m_6604_() { return level; }
    public TagKey<Block> getTag() { return tag; }
}
