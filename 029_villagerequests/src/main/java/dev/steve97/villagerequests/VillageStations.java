package dev.steve97.villagerequests;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;

/** Maps each village to the single Request Board the mod placed inside it, so every village
 *  gets exactly one. Only the board's position is stored. */
public final class VillageStations extends SavedData {

    private final Map<String, Long> placed = new HashMap<>();
    /** Per-key retry cooldown so un-placeable villages aren't rescanned every pass. */
    private final Map<String, Long> nextTry = new HashMap<>();

    public static VillageStations get(ServerLevel level) {
        // The storage name identifies the saved data; renaming it leaves earlier stations unread.
        return level.m_8895_().m_164861_(VillageStations::load, VillageStations::new,
                "village_requests_stations");
    }

    public static VillageStations load(CompoundTag tag) {
        VillageStations out = new VillageStations();
        // Type 10 selects compound entries; entries of any other type are not read.
        ListTag list = tag.m_128437_("Stations", 10);
        for (Tag t : list) {
            CompoundTag c = (CompoundTag) t;
            // A repeated village key keeps the last position read.
            out.placed.put(c.m_128461_("Village"), c.m_128454_("Position"));
        }
        return out;
    }

    public boolean contains(String key) {
        return placed.containsKey(key);
    }

    public void remember(String key, BlockPos pos) {
        placed.put(key, pos.m_121878_());
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        placed.forEach((key, pos) -> {
            CompoundTag c = new CompoundTag();
            c.m_128359_("Village", key);
            c.m_128356_("Position", pos);
            list.add(c);
        });
        tag.m_128365_("Stations", list);
        return tag;
    }

    /** Chunk radius scanned around each player, and the attempt limits of one pass. */
    private static final int SCAN_RADIUS = 4;
    private static final int MAX_PER_PASS = 4;
    private static final int MAX_RECRUITS_PER_PASS = 8;
    private static final int RETRY_COOLDOWN = 1_200;

    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs once every 200 ticks, in one dimension only, after the tick ends, and only while
        // players are present.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_ || level.m_46467_() % 200 != 0) return;
        if (level.m_6907_().isEmpty()) return;

        VillageStations ledger = VillageStations.get(level);
        Registry<Structure> structures = level.m_9598_().m_175515_(Registries.f_256944_);
        // Player scan squares overlap, so each chunk is visited at most once per pass whatever the
        // player count.
        HashSet<Long> visited = new HashSet<>();
        int budget = 0;

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_()) continue;
            ChunkPos origin = player.m_146902_();
            // Radius 4 covers a 9 by 9 square, 81 chunks per player.
            for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
                for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                    ChunkPos cp = new ChunkPos(origin.f_45578_ + dx, origin.f_45579_ + dz);
                    if (!visited.add(cp.m_45588_())) continue;
                    LevelChunk chunk = level.m_7726_().m_7131_(cp.f_45578_, cp.f_45579_);
                    if (chunk == null) continue;
                    for (StructureStart start : chunk.m_6633_().values()) {
                        // The first piece is read below, so starts with no pieces are skipped
                        // before that.
                        if (!start.m_73603_() || start.m_73602_().isEmpty()) continue;
                        Optional<ResourceKey<Structure>> key = structures.m_7854_(start.m_226861_());
                        if (key.isEmpty() || !structures.m_246971_(key.get()).m_203656_(StructureTags.f_215889_)) continue;
                        // The start chunk is part of the key, so two villages of the same
                        // structure type stay separate.
                        String id = "structure:" + key.get().m_135782_() + ":" + start.m_163625_().m_45588_();
                        if (!ledger.canTry(level, id)) continue;
                        // Reaching the limit ends the whole pass, so the recruit villages below
                        // are then not tried at all.
                        if (budget++ >= MAX_PER_PASS) return;
                        // Scan from the center of the structure's first piece.
                        BlockPos center = start.m_73602_().get(0).m_73547_().m_162394_();
                        ledger.tryVillage(level, id, center);
                    }
                }
            }
        }

        // Villages known to the recruits bridge share the same pass budget.
        for (RecruitsVillageBridge.Village village : RecruitsVillageBridge.activeVillages(level)) {
            // The limit counts structure attempts too: after 3 structure attempts, at most 5
            // recruit villages are tried.
            if (budget >= MAX_RECRUITS_PER_PASS) break;
            if (!ledger.canTry(level, village.key())) continue;
            budget++;
            ledger.tryVillage(level, village.key(), village.center());
        }
    }

    /** False once remembered, or while its cooldown from a recent attempt is still running. */
    private boolean canTry(ServerLevel level, String key) {
        // A key never tried defaults to the lowest long, so it passes at any game time.
        return !contains(key) && level.m_46467_() >= nextTry.getOrDefault(key, Long.MIN_VALUE);
    }

    private void tryVillage(ServerLevel level, String key, BlockPos center) {
        // The cooldown starts before the search, so a search that places nothing still waits 1,200
        // ticks.
        nextTry.put(key, level.m_46467_() + RETRY_COOLDOWN);
        // First seek a spot beside a path, then fall back to any spot on the rings 8 to 28 blocks out.
        for (boolean requirePath : new boolean[] {true, false}) {
            for (int radius = 8; radius <= 28; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // Only the square ring at exactly this radius is visited; radius 8 gives
                        // 64 positions.
                        if (Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                        int x = center.m_123341_() + dx;
                        int z = center.m_123343_() + dz;
                        // The shift floors negative coordinates, so x = -1 maps to chunk -1.
                        if (level.m_7726_().m_7131_(x >> 4, z >> 4) == null) continue;
                        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                        BlockPos pos = new BlockPos(x, y, z);
                        // A board already stands here — adopt it instead of assembling a second.
                        if (level.m_8055_(pos.m_7495_()).m_60713_(VillageRequests.BOARD.get())) {
                            remember(key, pos.m_7495_());
                            return;
                        }
                        if (requirePath && !nearPath(level, pos)) continue;
                        Direction facing = toward(center, pos);
                        // Every column of the board must keep clear of the center.
                        if (!awayFromCenter(center, pos, facing)) continue;
                        if (placeAt(level, key, pos, facing)) return;
                    }
                }
            }
        }
    }

    /** Serves from outside the village, facing it. */
    private static Direction toward(BlockPos center, BlockPos pos) {
        // The board faces along the horizontal direction closest to the line from pos to the
        // center.
        return Direction.m_122372_(center.m_123341_() - pos.m_123341_(), 0.0F, center.m_123343_() - pos.m_123343_());
    }

    /** Whether a loaded neighbouring column stands on a path block. */
    private static boolean nearPath(ServerLevel level, BlockPos pos) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos neighbour = pos.m_121945_(d);
            // The neighbour is at surface height, so the block under it is the ground it stands
            // on.
            if (level.m_46805_(neighbour) && level.m_8055_(neighbour.m_7495_()).m_60713_(Blocks.f_152481_)) {
                return true;
            }
        }
        return false;
    }

    /** Whether one column of the board can stand at pos: inside the world border and loaded, two
     *  air blocks without fluid over sturdy natural ground, no building block beside it, and not
     *  below the heightmap. */
    public static boolean safe(ServerLevel level, BlockPos pos) {
        if (!level.m_6857_().m_61937_(pos) || !level.m_46805_(pos)) return false;
        int minY = level.m_141937_() + 1;
        // The column needs two air blocks, so pos stays at least two below the build limit.
        if (pos.m_123342_() < minY || pos.m_123342_() >= level.m_151558_() - 2) return false;
        if (!level.m_8055_(pos).m_60795_()
                || !level.m_8055_(pos.m_7494_()).m_60795_()
                || !level.m_6425_(pos).m_76178_()) return false;
        BlockState floor = level.m_8055_(pos.m_7495_());
        boolean ground = floor.m_60713_(Blocks.f_50440_) || floor.m_60713_(Blocks.f_50493_)
                || floor.m_60713_(Blocks.f_50546_) || floor.m_60713_(Blocks.f_50599_)
                || floor.m_60713_(Blocks.f_152544_) || floor.m_60713_(Blocks.f_49992_)
                || floor.m_60713_(Blocks.f_49993_) || floor.m_60713_(Blocks.f_49994_)
                || floor.m_60713_(Blocks.f_50069_) || floor.m_60713_(Blocks.f_50652_)
                || floor.m_60713_(Blocks.f_50079_);
        if (!ground || !floor.m_60783_(level, pos.m_7495_(), Direction.UP)) return false;
        // Reject a spot directly beside building blocks or an unloaded neighbour.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos near = pos.m_121945_(d);
            if (!level.m_46805_(near)) return false;
            BlockState wall = level.m_8055_(near);
            if (wall.m_204336_(BlockTags.f_13103_) || wall.m_204336_(BlockTags.f_13055_)
                    || wall.m_60713_(Blocks.f_50680_)) return false;
        }
        // The column must not sit under anything that blocks motion.
        return pos.m_123342_() >= level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
    }

    public boolean placeAt(ServerLevel level, String key, BlockPos pos, Direction facing) {
        // A key that already has a board is refused, so one village never gets a second.
        if (contains(key) || !RequestBlock.canFit(level, pos, facing) || !freeStanding(level, pos, facing)) return false;
        for (int col = 0; col < 4; col++) {
            // The board is four columns wide, counted from pos toward one side of the facing.
            if (!safe(level, pos.m_5484_(facing.m_122427_(), col))) return false;
        }
        if (!RequestBlock.assemble(level, pos, facing)) return false;
        remember(key, pos);
        return true;
    }

    public static boolean freeStanding(ServerLevel level, BlockPos pos, Direction facing) {
        // Everything within three blocks around the board, three high, must be loaded open air.
        for (int col = -3; col <= 6; col++) {
            for (int depth = -3; depth <= 3; depth++) {
                for (int height = 0; height < 3; height++) {
                    BlockPos q = pos.m_5484_(facing.m_122427_(), col).m_5484_(facing, depth).m_6630_(height);
                    if (!level.m_46805_(q) || !level.m_6857_().m_61937_(q) || !level.m_8055_(q).m_60795_()
                            || !level.m_6425_(q).m_76178_()) return false;
                }
            }
        }
        return true;
    }

    /** Whether every column of the board lies at least 8 blocks from the settlement's center. */
    public static boolean awayFromCenter(BlockPos center, BlockPos anchor, Direction facing) {
        int minDistance = 8;
        for (int col = 0; col < 4; col++) {
            BlockPos q = anchor.m_5484_(facing.m_122427_(), col);
            long dx = (long) q.m_123341_() - center.m_123341_(), dz = (long) q.m_123343_() - center.m_123343_();
            // Squares are compared in long to avoid overflow; a column 5 and 5 blocks off gives
            // 50, under 64, so it is rejected.
            if (dx * dx + dz * dz < (long) minDistance * minDistance) return false;
        }
        return true;
    }
}
