// Stand-in for Minecraft's ServerLevel: the server side of a dimension.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ChunkGenerator generator = new ChunkGenerator();
    private final StructureTemplateManager templates = new StructureTemplateManager();
    private final RegistryAccess registries = new RegistryAccess();
    private final StructureManager structures = new StructureManager();

    private final net.minecraft.world.level.chunk.ChunkSource chunks = new net.minecraft.world.level.chunk.ChunkSource(this);
    private final net.minecraft.world.level.storage.DimensionDataStorage dataStorage = new net.minecraft.world.level.storage.DimensionDataStorage();

    public net.minecraft.world.level.chunk.ChunkSource m_7726_() {
        return chunks;
    }

    public net.minecraft.world.level.storage.DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public java.util.List<ServerPlayer> m_6907_() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        // Forge changes the biomes by their modifiers as the server starts.
        final var biome = m_204166_(BlockPos.f_121853_);
        biome.m_203334_().modifiableBiomeInfo().applyBiomeModifiers(biome, net.minecraftforge.common.world.ModifiableBiomeInfo.modifiers());
    }

    /** The world seed, the server's. */
    public long m_7328_() {
        return server.seed();
    }

    /** Where players spawn. */
    public BlockPos m_220360_() {
        // Fixed at 0, 64, 0 in this stub, where the game reads the shared spawn from the world's
        // saved data, which commands and the spawn point can move.
        return new BlockPos(0, 64, 0);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public RegistryAccess m_9598_() {
        return registries;
    }

    public StructureManager m_215010_() {
        return structures;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public StructureTemplateManager m_215082_() {
        return templates;
    }

    @Override
    public boolean m_180807_(BlockPos pos) {
        return !m_151570_(pos) && m_46805_(pos);
    }

    /** Stand-in only: the random tick the chunk tick gives the block at pos, if it takes them. */
    public void randomTick(BlockPos pos) {
        final var state = m_8055_(pos);
        if (state.m_60734_().m_6724_(state)) state.m_60734_().m_213898_(state, this, pos, f_46441_);
    }

    /** Stand-in only: decorates a chunk the caller has shaped, as world generation does. */
    public void decorate(ChunkPos chunk) {
        generator.decorate(this, chunk);
    }
}
