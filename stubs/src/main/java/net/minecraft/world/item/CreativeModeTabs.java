// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs this project uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /** Ingredients. */
    public static final ResourceKey<CreativeModeTab> f_256968_ = register("ingredients");
    /** Functional blocks. */
    public static final ResourceKey<CreativeModeTab> f_256791_ = register("functional_blocks");
    /** Tools and utilities. */
    public static final ResourceKey<CreativeModeTab> f_256869_ = register("tools_and_utilities");
    /** Spawn eggs. */
    public static final ResourceKey<CreativeModeTab> f_256731_ = register("spawn_eggs");

    public static final ResourceKey<CreativeModeTab> f_256788_ = register("building_blocks");
    public static final ResourceKey<CreativeModeTab> f_256776_ = register("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256797_ = register("combat");

    private static ResourceKey<CreativeModeTab> register(String id) {
        // Minecraft registers tabs in bootstrap, with titles and item generators; here an empty
        // tab is registered when the class loads.
        BuiltInRegistries.CREATIVE_MODE_TAB.register(new ResourceLocation(id), new CreativeModeTab());
        return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation(id));
    }
}
