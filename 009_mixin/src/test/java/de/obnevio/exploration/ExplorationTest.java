/*
 * Checks the exploration mask on the minimap. Posting a START and an END client tick lets
 * ClientDiscovery record the 5 by 5 chunks around the player. After that, chunk textures,
 * safe-mode block colours and radar dots must show MapMask.MASK, or nothing, for any chunk outside
 * the discovered set of the current dimension. MinimapProcessor image resets are counted too: each
 * discovery or dimension change must cause exactly one redraw. A last check confirms that
 * world-map cave chunks are never used.
 */
package de.obnevio.exploration;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import xaero.common.minimap.MinimapProcessor;
import xaero.common.minimap.region.MinimapChunk;
import xaero.common.minimap.region.MinimapTile;
import xaero.common.minimap.render.MinimapSafeModeRenderer;
import xaero.common.mods.SupportMods;

class ExplorationTest {
    private final MinecraftServer server = Main.boot();

    private static MinimapTile tile(int chunkX) {
        // A tile at chunk (chunkX, 0) whose pixel (3, 4) on layer 0 is 0x80C040, so a real colour
        // is easy to tell from the mask.
        final var tile = new MinimapTile(chunkX, 0);
        tile.setColor(3, 4, 0, 0x80C040);
        return tile;
    }

    /** The player stands at the block x, and a client tick ends. */
    private void standAt(int x) {
        Minecraft.m_91087_().f_91074_.m_6034_(x, 70, 0);
        // ClientDiscovery records chunks only in the END phase, so both phases are posted to make
        // a full tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void theMinimapHidesUndiscoveredChunksAndRepaintsOnceTheyAreDiscovered() {
        standAt(0);
        final var processor = new MinimapProcessor();
        processor.onClientTick();
        processor.onClientTick();
        // Resets are counted from this baseline.
        final var resets = processor.imageResets();
        final var chunk = new MinimapChunk(tile(40));
        chunk.updateBuffers(1);
        chunk.bindTexture(1);
        // Chunk 40 is far beyond radius 2 of chunk 0, so the uploaded pixel at index 4 * 16 + 3 =
        // 67 is the mask.
        assertEquals(MapMask.MASK, chunk.uploaded()[0][4 * 16 + 3]);
        final var safeMode = new MinimapSafeModeRenderer();
        assertEquals(MapMask.MASK, safeMode.getLoadedBlockColor(tile(40), 3, 4, 0));
        // Chunk -2 lies within radius 2 of chunk 0, so its real colour shows.
        assertEquals(0x80C040, safeMode.getLoadedBlockColor(tile(-2), 3, 4, 0));
        // Block 640 - 32 = 608 is in chunk 38, whose radius reaches chunk 40.
        standAt(40 * 16 - 2 * 16);
        // The uploaded buffer keeps the mask until the next bind, which then picks up the real
        // colour.
        assertEquals(MapMask.MASK, chunk.uploaded()[0][4 * 16 + 3], "repainted on the next bind");
        chunk.bindTexture(1);
        assertEquals(0x80C040, chunk.uploaded()[0][4 * 16 + 3]);
        assertEquals(0x80C040, safeMode.getLoadedBlockColor(tile(40), 3, 4, 0));
        for (var i = 0; i < 3; i++) processor.onClientTick();
        // Three ticks after the change add exactly one reset.
        assertEquals(resets + 1, processor.imageResets(), "one redraw per change");
        // At chunk 40 the radius now reaches chunks 41 and 42, which are new, so the revision
        // moves again and a second reset follows.
        standAt(40 * 16);
        for (var i = 0; i < 3; i++) processor.onClientTick();
        assertEquals(resets + 2, processor.imageResets());
    }

    @Test
    void exploringTheNetherLeavesTheOverworldMinimapMaskedAndRepaintsOnEachDimensionChange() {
        final var minecraft = Minecraft.m_91087_();
        final var overworld = minecraft.f_91073_;
        standAt(0);
        final var processor = new MinimapProcessor();
        processor.onClientTick();
        processor.onClientTick();
        final var resets = processor.imageResets();
        final var safeMode = new MinimapSafeModeRenderer();
        // Switches the client level to another dimension key and stands at block 2000, which is
        // chunk 125 (2000 >> 4).
        minecraft.f_91073_ = new ClientLevel(Level.f_46429_);
        standAt(2000);
        assertEquals(0x80C040, safeMode.getLoadedBlockColor(tile(125), 3, 4, 0));
        // Chunk 0 was discovered only in the overworld, and discovery is kept per dimension, so
        // here it is masked.
        assertEquals(MapMask.MASK, safeMode.getLoadedBlockColor(tile(0), 3, 4, 0));
        processor.onClientTick();
        processor.onClientTick();
        minecraft.f_91073_ = overworld;
        standAt(0);
        // Back in the overworld, chunk 125 stays masked because what was found in the other
        // dimension does not carry over.
        assertEquals(MapMask.MASK, safeMode.getLoadedBlockColor(tile(125), 3, 4, 0));
        processor.onClientTick();
        processor.onClientTick();
        // Standing at 0 discovers nothing new, but each dimension change bumps the revision, which
        // gives two resets.
        assertEquals(resets + 2, processor.imageResets(), "back in the overworld with nothing new, the map still repaints");
    }

    @Test
    void mobsInUndiscoveredChunksShowNoRadarDot() {
        standAt(0);
        final var renderer = new MinimapSafeModeRenderer();
        final var mob = EntityType.ZOMBIE.m_20615_(server.overworld());
        // A mob at block 1600 (chunk 100) is hidden and gets no dot. One at block 16 (chunk 1) is
        // inside the radius and is drawn.
        for (var x : new int[] {16 * 100, 16}) {
            mob.m_6034_(x, 70, 0);
            assertEquals(x == 16, renderer.renderEntityDotSafeMode(new MinimapProcessor(), server.player(), mob, 0, 0, 1, 64, 0, 0, 0, 1, 1, 0, false, 20, null, null, 1));
        }
        // Only the second mob added a dot.
        assertEquals(1, renderer.dots().size());
    }

    @Test
    void theMinimapNeverTakesCaveChunksFromTheWorldMap() {
        assertFalse(new SupportMods().shouldUseWorldMapCaveChunks());
    }
}
