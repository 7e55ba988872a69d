/*
 * Remembers one Blocks.f_50142_ column per player in persistent data when the player arrives in
 * Level.f_46429_, and later searches beside it for a safe return spot. enteredNether scans nearby
 * blocks and hands the closest match to record. destination, called from HomewardTravel, reads the
 * position back and checks the column still exists.
 */
package de.obnevio.brewingnotes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brewing_notes")
public final class NetherPortalMemory {
    /**
     * Persistent-data key; each record call overwrites the previous entry.
     */
    public static final String KEY = "brewing_notes_home_portal";

    public static void record(ServerPlayer player, BlockPos portal) {
        if (player.m_9236_().m_46472_() != Level.f_46429_
                || !player.m_9236_().m_8055_(portal).m_60713_(Blocks.f_50142_)) {
            return;
        }

        // Walks down to the column's lowest block, so any block of the same column stores the same
        // position.
        while (player.m_9236_().m_8055_(portal.m_7495_()).m_60713_(Blocks.f_50142_)) {
            portal = portal.m_7495_();
        }
        CompoundTag memory = new CompoundTag();
        // Stored as the packed long from m_121878_, which destination decodes with m_122022_.
        memory.m_128356_("Position", portal.m_121878_());
        player.getPersistentData().m_128365_(KEY, memory);
    }

    @SubscribeEvent
    public static void enteredNether(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getTo() != Level.f_46429_) {
            return;
        }

        ServerLevel level = player.m_284548_();
        BlockPos origin = player.m_20183_();
        BlockPos nearest = null;
        double distance = Double.MAX_VALUE;
        // Scans a 17 × 17 × 17 cube of 4913 positions around the player's block. The strict <
        // keeps the first of equally near matches, and m_7949_ keeps a separate copy because the
        // iterated position may be reused.
        for (BlockPos candidate : BlockPos.m_121940_(origin.m_7918_(-8, -8, -8), origin.m_7918_(8, 8, 8))) {
            if (!level.m_46805_(candidate) || !level.m_8055_(candidate).m_60713_(Blocks.f_50142_)) {
                continue;
            }
            double candidateDistance = candidate.m_123331_(origin);
            if (candidateDistance < distance) {
                distance = candidateDistance;
                nearest = candidate.m_7949_();
            }
        }
        if (nearest != null) {
            record(player, nearest);
        }
    }

    public static Optional<HomewardTravel.Destination> destination(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != Level.f_46429_) {
            return Optional.empty();
        }

        CompoundTag memory = player.getPersistentData().m_128469_(KEY);
        if (!memory.m_128441_("Position")) {
            return Optional.empty();
        }
        ServerLevel level = player.m_284548_();
        BlockPos portal = BlockPos.m_122022_(memory.m_128454_("Position"));
        if (!level.m_6857_().m_61937_(portal)) {
            return Optional.empty();
        }
        // m_46745_ is called on the position before its state is read, and a column that no longer
        // holds Blocks.f_50142_ gives empty.
        level.m_46745_(portal);
        if (!level.m_8055_(portal).m_60713_(Blocks.f_50142_)) {
            return Optional.empty();
        }

        // The search starts at radius 1, so it never lands inside the column. Heights are tried as
        // 0, +1, -1, +2, -2, so 80 columns × 5 heights gives at most 400 safe calls.
        for (int radius = 1; radius <= 4; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }

                    for (int dy : new int[]{0, 1, -1, 2, -2}) {
                        Vec3 candidate = Vec3.m_82539_(portal.m_7918_(x, dy, z));
                        if (HomewardTravel.safe(player, level, candidate)) {
                            return Optional.of(new HomewardTravel.Destination(level, candidate, true));
                        }
                    }
                }
            }
        }
        return Optional.empty();
    }
}
