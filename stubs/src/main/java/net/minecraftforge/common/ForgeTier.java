// Stand-in for Forge's ForgeTier: only what this project calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class ForgeTier implements Tier {
    private final int level, uses;
    private final float speed;
    private final TagKey<Block> tag;

    /**
     * Damage, enchantability and the repair ingredient are dropped here; Forge's ForgeTier keeps
     * and returns them.
     */
    public ForgeTier(int level, int uses, float speed, float damage, int enchantment, TagKey<Block> tag, Supplier<Ingredient> repair) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.tag = tag;
    }

    public int m_6609_() { return uses; }
    public float m_6624_() { return speed; }
    public int m_6604_() { return level; }
    public TagKey<Block> getTag() { return tag; }
}
