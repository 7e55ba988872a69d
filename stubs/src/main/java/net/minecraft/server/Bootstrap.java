// Stand-in for Minecraft's Bootstrap: makes the vanilla content exist before mods load.
package net.minecraft.server;

import java.util.List;

public class Bootstrap {
    private static boolean done;

    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        // Contents come from loading these classes; the game's bootstrap also freezes its built-in
        // registries afterwards.
        for (var c : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.item.CreativeModeTabs", "net.minecraft.world.level.levelgen.feature.Feature", "net.minecraft.world.level.levelgen.placement.PlacementModifierType", "net.minecraft.world.entity.EntityType")) {
            try {
                Class.forName(c, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // The plains village, for what looks for villages.
        net.minecraft.core.MappedRegistry.of(net.minecraft.core.registries.Registries.f_256944_).register(new net.minecraft.resources.ResourceLocation("village_plains"), new net.minecraft.world.level.levelgen.structure.Structure());
    }
}
