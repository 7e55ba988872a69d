// Stand-in for Minecraft's ItemTags: the item tags this project reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only four of the game's many item tags are declared here.
 */
public final class ItemTags {
    public static final TagKey<Item> f_13168_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("planks"));
    public static final TagKey<Item> f_13176_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("wooden_fences"));
    public static final TagKey<Item> f_13182_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("logs"));
    public static final TagKey<Item> f_13167_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("wool"));

    private ItemTags() {
    }
}
