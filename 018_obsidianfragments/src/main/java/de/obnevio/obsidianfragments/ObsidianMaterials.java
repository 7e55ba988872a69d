/*
 * Defines the obsidian tool tier and armor material used by the mod's tools and armor. Both repair
 * with the obsidian ingot, fetched through a supplier or at call time, so INGOT.get() is not
 * reached while the class initializes before items exist.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public final class ObsidianMaterials {
    private ObsidianMaterials() {}

    /**
     * The tier has level 3, 1800 uses, speed 8.5, attack bonus 3.5 and enchantability 12, and the
     * tag needs_obsidian_tool lists the blocks that require this tier.
     */
    public static final Tier TOOL = new ForgeTier(3, 1800, 8.5f, 3.5f, 12,
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(ObsidianFragments.ID, "needs_obsidian_tool")),
            () -> Ingredient.m_43929_(ObsidianFragments.INGOT.get()));
    public static final ArmorMaterial ARMOR = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type type) {
            // Durability per piece comes from this switch, which has no default, so it must name
            // every ArmorItem.Type constant to compile.
            return switch (type) {
                case HELMET -> 385;
                case CHESTPLATE -> 560;
                case LEGGINGS -> 525;
                case BOOTS -> 455;
            };
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            // Defense per piece is 3, 8, 6 and 3, for a total of 20 across the set.
            return switch (type) {
                case HELMET, BOOTS -> 3;
                case CHESTPLATE -> 8;
                case LEGGINGS -> 6;
            };
        }

        @Override
        public int m_6646_() {
            return 12;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11673_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(ObsidianFragments.INGOT.get());
        }

        @Override
        public String m_6082_() {
            // The namespaced name feeds the armor texture lookup, so the textures resolve under
            // the obsidianfragments namespace.
            return "obsidianfragments:obsidian";
        }

        @Override
        public float m_6651_() {
            // Toughness is 2.5 per piece, and knockback resistance below is 0.05 per piece.
            return 2.5f;
        }

        @Override
        public float m_6649_() {
            return 0.05f;
        }
    };
}
