/*
 * Sends a one-way server-to-client message that tells a player's client to highlight an anchor's
 * area. show builds a Highlight from the player's current level, the given position and that
 * position's tier. The channel encodes the message, and on the client it is handed to
 * ClientChunkHighlight.show on the main thread. register must run before show can send, because
 * the message type is added to the channel there.
 */
package de.obnevio.chunkanchor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AnchorNetwork {
    /**
     * Client and server both accept only version "2", so a peer that reports any other version
     * fails the channel check.
     */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("chunkanchor", "highlight"), () -> "2", v -> "2".equals(v), v -> "2".equals(v));

    public record Highlight(ResourceLocation dimension, BlockPos position, int tier) {
        /**
         * Every Highlight, whether built locally or decoded, has its tier passed through
         * AnchorArea.clampTier, so receivers never see an unclamped tier.
         */
        public Highlight {
            tier = AnchorArea.clampTier(tier);
        }

        public Highlight(ResourceLocation dimension, BlockPos position) {
            this(dimension, position, 1);
        }

        /**
         * The write order (dimension, position, tier) must match the read order in decode, or the
         * fields would be read into the wrong places.
         */
        public void encode(FriendlyByteBuf buffer) {
            buffer.m_130085_(dimension);
            buffer.m_130064_(position);
            buffer.m_130130_(tier);
        }

        public static Highlight decode(FriendlyByteBuf buffer) {
            return new Highlight(buffer.m_130281_(), buffer.m_130135_(), buffer.m_130242_());
        }
    }

    public static void register() {
        // Discriminator 0 identifies Highlight on this channel. DistExecutor only reaches
        // ClientChunkHighlight on the client dist.
        CHANNEL.messageBuilder(Highlight.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Highlight::encode)
                .decoder(Highlight::decode)
                .consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientChunkHighlight.show(message)))
                .add();
    }

    public static void show(ServerPlayer player, BlockPos position) {
        // The dimension and the tier both come from the player's current level, so the position is
        // taken to be in that level.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Highlight(player.m_284548_().m_46472_().m_135782_(), position.m_7949_(), AnchorArea.tier(player.m_284548_(), position)));
    }
}
