package de.obnevio.chunkanchor;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side outlines of forced areas: one shown for a while after a highlight packet, and any
 * number pinned per anchor from its screen. Nothing here is sent to the server.
 */
@Mod.EventBusSubscriber(modid = ChunkAnchorMod.ID, value = Dist.CLIENT)
public final class ClientChunkHighlight
{
    /**
     * How long a shown area stays visible, in milliseconds.
     */
    private static final long SHOW_MILLIS = 10_000L;

    private record Area(ResourceLocation dimension, BlockPos position, int tier)
    {
    }

    private static final Map<BlockPos, Area> PINNED = new LinkedHashMap<>();
    private static Area shown;
    private static long shownUntil;

    /**
     * Shows the forced area from a highlight packet; a later packet replaces it.
     */
    public static void show(final AnchorNetwork.Highlight highlight)
    {
        shown = new Area(highlight.dimension(), highlight.position(), highlight.tier());
        shownUntil = System.currentTimeMillis() + SHOW_MILLIS;
    }

    /**
     * Pins the area of the anchor at pos in the client's current dimension, or unpins it.
     */
    public static void togglePinned(final BlockPos pos, final int tier)
    {
        Minecraft minecraft = Minecraft.m_91087_();

        if (PINNED.remove(pos) == null && minecraft.f_91073_ != null)
        {
            PINNED.put(pos, new Area(minecraft.f_91073_.m_46472_().m_135782_(), pos, AnchorArea.clampTier(tier)));
        }
    }

    public static boolean pinnedAt(final BlockPos pos)
    {
        return PINNED.containsKey(pos);
    }

    /**
     * Outlines each area of the client's dimension as a box over the forced chunks, from the
     * bottom to the top of the level.
     */
    @SubscribeEvent
    public static void render(final RenderLevelStageEvent event)
    {
        Minecraft minecraft = Minecraft.m_91087_();

        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || minecraft.f_91073_ == null)
        {
            return;
        }

        Map<BlockPos, Area> areas = new LinkedHashMap<>(PINNED);

        if (shown != null && System.currentTimeMillis() < shownUntil)
        {
            areas.putIfAbsent(shown.position(), shown);
        }

        ResourceLocation dimension = minecraft.f_91073_.m_46472_().m_135782_();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());

        for (Area area : areas.values())
        {
            if (!area.dimension().equals(dimension))
            {
                continue;
            }

            // Tier 2 widens the anchor's chunk by one chunk on every side, as AnchorArea.chunks does.
            ChunkPos c = new ChunkPos(area.position());
            int widen = (area.tier() - 1) * 16;
            LevelRenderer.m_109608_(event.getPoseStack(), lines,
                    c.m_45604_() - widen - camera.f_82479_, minecraft.f_91073_.m_141937_() - camera.f_82480_, c.m_45605_() - widen - camera.f_82481_,
                    c.m_45608_() + 1 + widen - camera.f_82479_, minecraft.f_91073_.m_151558_() - camera.f_82480_, c.m_45609_() + 1 + widen - camera.f_82481_,
                    0.3F, 0.9F, 1.0F, 1.0F);
        }

        buffers.m_109912_(RenderType.m_110504_());
    }
}
