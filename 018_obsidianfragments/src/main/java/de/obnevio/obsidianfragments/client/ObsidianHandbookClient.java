/*
 * Client-only helper that opens a fresh ObsidianHandbookScreen through Minecraft's m_91152_ each
 * time open is called.
 */
package de.obnevio.obsidianfragments.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ObsidianHandbookClient {

    private ObsidianHandbookClient() {
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ObsidianHandbookScreen());
    }
}
