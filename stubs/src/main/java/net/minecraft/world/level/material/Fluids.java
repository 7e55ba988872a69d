// Stand-in for Minecraft's Fluids: the fluids this project uses.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
    /**
     * Not registered here; Minecraft registers it as "empty".
     */
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid LAVA = BuiltInRegistries.FLUID.register(new ResourceLocation("lava"), new Fluid());
    public static final Fluid f_76193_ = BuiltInRegistries.FLUID.register(new ResourceLocation("water"), new Fluid());
}
