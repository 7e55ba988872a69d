/*
 * Checks that request boards appear only at villages that MaterializationManager holds as
 * materialized, and only once their chunks are loaded. A floor is laid under three centres and a
 * faction is held at each, with the third not materialized. The second area's chunks are unloaded,
 * the server ticks, and boards are counted. The second area is then loaded again and counted after
 * more ticks.
 */
package dev.steve97.villagerequests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.diego.recruitsvillages.materialize.MaterializationManager;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

class RecruitsVillagesTest {
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final List<BlockPos> centres = List.of(new BlockPos(100, 64, 0), new BlockPos(-100, 64, 0), new BlockPos(0, 64, 100));

    /**
     * Gives one count per centre, in the order of centres, of board entities in the 73 by 73
     * square at the centre's height, so [1, 0, 0] means a board round the first centre only.
     */
    private List<Integer> boards() {
        return centres.stream().map(c -> {
            var count = 0;
            for (var pos : BlockPos.m_121940_(c.m_7918_(-36, 0, -36), c.m_7918_(36, 0, 36))) if (level.m_7702_(pos) instanceof RequestEntity) count++;
            return count;
        }).toList();
    }

    private void chunks(BlockPos centre, boolean loaded) {
        // Offsets run from -48 to 48 in steps of 16, seven per axis, so 49 positions one chunk
        // apart cover the area round the centre.
        for (var dx = -48; dx <= 48; dx += 16) for (var dz = -48; dz <= 48; dz += 16) level.setLoaded(centre.m_7918_(dx, 0, dz), loaded);
    }

    private void tick(int n) {
        for (var i = 0; i < n; i++) server.tick();
    }

    @Test
    void boardsReachMaterializedFactionVillagesOnceTheirChunksLoad() {
        for (var c : centres) for (var pos : BlockPos.m_121940_(c.m_7918_(-36, -1, -36), c.m_7918_(36, -1, 36))) level.m_46597_(pos, Blocks.f_50440_.m_49966_());
        MaterializationManager.hold(UUID.randomUUID(), level, centres.get(0), true);
        MaterializationManager.hold(UUID.randomUUID(), level, centres.get(1), true);
        MaterializationManager.hold(UUID.randomUUID(), level, centres.get(2), false);
        chunks(centres.get(1), false);
        tick(200);
        assertEquals(List.of(1, 0, 0), boards());
        chunks(centres.get(1), true);
        tick(1400);
        assertEquals(List.of(1, 1, 0), boards());
    }
}
