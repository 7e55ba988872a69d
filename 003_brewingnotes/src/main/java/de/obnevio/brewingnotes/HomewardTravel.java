/*
 * Finds a place to return a player to and moves them there. destination tries, in order, a
 * remembered portal when the player is in Level.f_46429_, then a bed respawn point, then rings
 * around the overworld spawn, and every candidate must pass safe. drink runs that search,
 * teleports to the first hit, confirms the landing and plays a sound at both ends.
 * NetherPortalMemory also calls safe, so its rules govern both searches.
 */
package de.obnevio.brewingnotes;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class HomewardTravel {
    public record Destination(ServerLevel level, Vec3 position, boolean personal) {
    }

    /**
     * True when the state fails the m_60819_().m_76178_() test or is any of nine listed Blocks
     * constants; safe tests the feet block and the blocks above and below it.
     */
    private static boolean hazard(ServerLevel level, BlockPos position) {
        BlockState state = level.m_8055_(position);
        return !state.m_60819_().m_76178_() || state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50450_) || state.m_60713_(Blocks.f_50128_) || state.m_60713_(Blocks.f_50683_)
                || state.m_60713_(Blocks.f_50684_) || state.m_60713_(Blocks.f_50685_) || state.m_60713_(Blocks.f_50070_)
                || state.m_60713_(Blocks.f_152499_);
    }

    public static boolean safe(ServerPlayer player, ServerLevel level, Vec3 feet) {
        // The y + 2 test keeps feet, head and the block above under the upper bound.
        BlockPos position = BlockPos.m_274446_(feet);
        if (position.m_123342_() <= level.m_141937_() || position.m_123342_() + 2 >= level.m_151558_()
                || !level.m_6857_().m_61937_(position)) {
            return false;
        }

        // A feet block inside the border can still leave the player box crossing it, so the box
        // edges are compared with the border's four bounds too.
        AABB body = Player.f_36088_.m_20393_(feet);
        WorldBorder border = level.m_6857_();
        // The block below must pass m_60783_ for its upward face, so a spot needs support, and
        // feet and head must not be Blocks.f_50142_.
        if (body.f_82288_ < border.m_61955_() || body.f_82291_ > border.m_61957_()
                || body.f_82290_ < border.m_61956_() || body.f_82293_ > border.m_61958_()
                || hazard(level, position) || hazard(level, position.m_7494_()) || hazard(level, position.m_7495_())
                || level.m_8055_(position).m_60713_(Blocks.f_50142_)
                || level.m_8055_(position.m_7494_()).m_60713_(Blocks.f_50142_)
                || !level.m_8055_(position.m_7495_()).m_60783_(level, position.m_7495_(), Direction.UP)) {
            return false;
        }
        // A spot that passes every per-block rule can still fail here on the whole body box.
        return level.m_45756_(player, body);
    }

    public static Optional<Destination> destination(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return Optional.empty();
        }

        if (player.m_9236_().m_46472_() == Level.f_46429_) {
            Optional<Destination> portal = NetherPortalMemory.destination(player);
            if (portal.isPresent()) {
                return portal;
            }
        }

        BlockPos respawn = player.m_8961_();
        ServerLevel respawnLevel = server.m_129880_(player.m_8963_());
        // A respawn point counts only while its block is still a BedBlock, and the stand position
        // from Player.m_36130_ must also pass safe.
        if (respawn != null && respawnLevel != null && respawnLevel.m_8055_(respawn).m_60734_() instanceof BedBlock) {
            Optional<Vec3> personal = Player.m_36130_(
                    respawnLevel, respawn, player.m_8962_(), player.m_8964_(), true);
            if (personal.isPresent() && safe(player, respawnLevel, personal.get())) {
                return Optional.of(new Destination(respawnLevel, personal.get(), true));
            }
        }

        ServerLevel overworld = server.m_129783_();
        BlockPos spawn = overworld.m_220360_();
        // Rings of Chebyshev radius 0 to 16 put nearer columns first, covering at most 33 × 33 =
        // 1089 columns.
        for (int radius = 0; radius <= 16; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // Keeps only the ring outline: at radius 2, (1, 1) is skipped because it was
                    // already tried at radius 1.
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
                        continue;
                    }

                    int worldX = spawn.m_123341_() + x;
                    int worldZ = spawn.m_123343_() + z;
                    if (!overworld.m_6857_().m_61937_(new BlockPos(worldX, spawn.m_123342_(), worldZ))) {
                        continue;
                    }
                    // Spawn height, then +1, -1, and so on up to ±8: 17 tries per column before
                    // the heightmap fallback.
                    for (int offset = 0; offset <= 8; offset++) {
                        for (int sign : offset == 0 ? new int[]{1} : new int[]{1, -1}) {
                            Vec3 candidate = new Vec3(worldX + 0.5,
                                    spawn.m_123342_() + offset * sign,
                                    worldZ + 0.5);
                            if (safe(player, overworld, candidate)) {
                                return Optional.of(new Destination(overworld, candidate, false));
                            }
                        }
                    }

                    int surface = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, worldX, worldZ);
                    Vec3 onSurface = new Vec3(worldX + 0.5, surface, worldZ + 0.5);
                    if (safe(player, overworld, onSurface)) {
                        return Optional.of(new Destination(overworld, onSurface, false));
                    }
                }
            }
        }
        return Optional.empty();
    }

    public static boolean drink(ServerPlayer player) {
        var destination = destination(player);
        if (destination.isEmpty()) {
            player.m_5661_(Component.m_237115_("brewing_notes.no_safe_home"), true);
            return false;
        }

        var result = destination.get();
        // Captured before the move so the departure sound plays where the player stood.
        ServerLevel origin = player.m_284548_();
        Vec3 start = player.m_20182_();
        player.m_8127_();
        Vec3 target = result.position();
        boolean moved = player.m_264318_(result.level(), target.f_82479_, target.f_82480_, target.f_82481_, Set.of(),
                player.m_146908_(), player.m_146909_());
        // The move counts only if m_264318_ succeeded, the player is in the target level and
        // m_82557_ to the target is at most 1.0; otherwise the cleanup and sounds are skipped.
        if (!moved || player.m_284548_() != result.level() || player.m_20182_().m_82557_(target) > 1.0) {
            return false;
        }

        player.f_19789_ = 0;
        player.m_20256_(Vec3.f_82478_);
        origin.m_6263_(null, start.f_82479_, start.f_82480_, start.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS,
                0.6f, 1.1f);
        result.level().m_6263_(null, target.f_82479_, target.f_82480_, target.f_82481_, SoundEvents.f_11852_,
                SoundSource.PLAYERS, 0.6f, 1.1f);
        return true;
    }
}
