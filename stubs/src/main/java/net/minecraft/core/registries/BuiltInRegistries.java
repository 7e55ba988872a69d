// Stand-in for Minecraft's BuiltInRegistries: one shared registry per key.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Holds far fewer registries than the game's class, whose registries are also frozen once
 * bootstrap ends.
 */
public final class BuiltInRegistries {
    public static final MappedRegistry<Block> f_256975_ = MappedRegistry.of(Registries.f_256747_);
    public static final MappedRegistry<Item> f_257033_ = MappedRegistry.of(Registries.f_256913_);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = MappedRegistry.of(Registries.MOB_EFFECT);
    public static final MappedRegistry<Enchantment> ENCHANTMENT = MappedRegistry.of(Registries.ENCHANTMENT);
    public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = MappedRegistry.of(Registries.CREATIVE_MODE_TAB);
    public static final MappedRegistry<Feature<?>> FEATURE = MappedRegistry.of(Registries.FEATURE);
    public static final MappedRegistry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = MappedRegistry.of(Registries.f_256843_);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = MappedRegistry.of(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<MenuType<?>> MENU = MappedRegistry.of(Registries.MENU);
    public static final MappedRegistry<Fluid> FLUID = MappedRegistry.of(Registries.FLUID);
    public static final MappedRegistry<Potion> f_256980_ = MappedRegistry.of(Registries.POTION);
    public static final MappedRegistry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = MappedRegistry.of(Registries.ENTITY_TYPE);
    public static final MappedRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENT = MappedRegistry.of(Registries.SOUND_EVENT);

    private BuiltInRegistries() {
    }
}
