// Stand-in for Minecraft's Sheets: only what this project calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class Sheets {
    /** The chest atlas. */
    public static final ResourceLocation f_110740_ = new ResourceLocation("textures/atlas/chest.png");
}
