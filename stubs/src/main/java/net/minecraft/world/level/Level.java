// Stand-in for Minecraft's Level: blocks in a map, loaded chunks, players and entities.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<Long> unloaded = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final List<FluidTick> fluidTicks = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        biome = new net.minecraft.core.Holder.Reference<>(dimension == f_46429_ ? net.minecraft.world.level.biome.Biomes.NETHER_WASTES
                : net.minecraft.world.level.biome.Biomes.f_48202_, new net.minecraft.world.level.biome.Biome());
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    private int minY = -64;

    public int m_141937_() {
        return minY;
    }

    /** Stand-in only: deepens (or raises) the level's floor, as a data pack's dimension type would. */
    public void setMinBuildHeight(int minY) {
        this.minY = minY;
    }

    public int m_151558_() {
        return 320;
    }

    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    /** The y above the column's highest non-air block, the bottom of the world when there is none. */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (var y = m_151558_() - 1; y >= m_141937_(); --y) if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        return m_141937_();
    }

    /** Nothing but air above. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_());
    }

    @Override
    public boolean m_46805_(BlockPos pos) {
        return !unloaded.contains(chunkKey(pos));
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return !unloaded.contains(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
    }

    @Override
    public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
        fluidTicks.add(new FluidTick(pos, fluid, delay));
    }

    /** Stand-in only: the fluid updates scheduled so far. */
    public List<FluidTick> fluidTicks() {
        return fluidTicks;
    }

    public record FluidTick(BlockPos pos, Fluid fluid, int delay) {}

    /** Stand-in only: marks the chunk holding pos as unloaded or loaded. */
    public void setLoaded(BlockPos pos, boolean loaded) {
        if (loaded) unloaded.remove(chunkKey(pos));
        else unloaded.add(chunkKey(pos));
    }

    private static long chunkKey(BlockPos pos) {
        return ((long) (pos.m_123341_() >> 4) << 32) | ((pos.m_123343_() >> 4) & 0xFFFFFFFFL);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return m_151570_(pos) ? Blocks.f_50016_.m_49966_() : blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos) || !m_46805_(pos)) return false;
        final var key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        final var old = m_8055_(key);
        if (old == state) return false;
        old.m_60734_().m_6810_(old, this, key, state, false);
        if (state.m_60795_()) blocks.remove(key);
        else blocks.put(key, state);
        state.m_60734_().m_6807_(state, this, key, old, false);
        final var entity = blockEntities.get(key);
        if (entity != null) entity.setBlockState(state);
        else if (state.m_60734_() instanceof EntityBlock block) {
            final var created = block.m_142194_(key, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(key, created);
            }
        }
        // Flag 1: the neighbours hear of the change.
        if ((flags & 1) != 0) for (var d : Direction.values()) neighborChanged(key.m_121955_(d.step()), state.m_60734_(), key);
        // Each neighbour's shape follows the change.
        for (var d : Direction.values()) {
            final var at = key.m_121955_(d.step());
            final var near = m_8055_(at);
            final var shaped = near.m_60734_().m_7417_(near, d.m_122424_(), state, this, at, key);
            if (shaped != near) m_7731_(at, shaped, flags & ~1);
        }
        return true;
    }

    /** Whether pos lies inside the world's height and width. */
    public boolean m_46739_(BlockPos pos) {
        return !m_151570_(pos) && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    /** Whether no entity stands in the state's collision shape at pos. */
    public boolean m_45752_(BlockState state, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        for (var box : state.m_60734_().m_5939_(state, this, pos, context).boxes()) {
            final var at = new AABB(box.f_82288_ + pos.m_123341_(), box.f_82289_ + pos.m_123342_(), box.f_82290_ + pos.m_123343_(),
                    box.f_82291_ + pos.m_123341_(), box.f_82292_ + pos.m_123342_(), box.f_82293_ + pos.m_123343_());
            for (var entity : entities) if (entity.m_20191_().m_82381_(at)) return false;
        }
        return true;
    }

    private record BlockTick(BlockPos pos, Block block, long due) {}

    private final List<BlockTick> blockTicks = new ArrayList<>();

    /** Schedules a tick of the block at pos, unless one is already waiting. */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (blockTicks.stream().noneMatch(t -> t.pos.equals(pos) && t.block == block)) blockTicks.add(new BlockTick(pos, block, gameTime + delay));
    }

    /** Runs the block ticks that are due, where their block still stands. */
    private void runBlockTicks() {
        final var due = blockTicks.stream().filter(t -> t.due <= gameTime).toList();
        blockTicks.removeAll(due);
        for (var t : due) {
            final var state = m_8055_(t.pos);
            if (state.m_60713_(t.block) && this instanceof net.minecraft.server.level.ServerLevel server) t.block.m_213897_(state, server, t.pos, f_46441_);
        }
    }

    private void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        final var state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos, from, fromPos, false);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The sound and particles of a game event at pos; the stand-in plays none. */
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** Breaks the block, its loot dropped when drop is set. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        final var state = m_8055_(pos);
        if (state.m_60795_()) return false;
        final var entity = m_7702_(pos);
        if (!m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) return false;
        if (drop) net.minecraft.world.level.storage.loot.LootTable.blockDrops(state, entity, ItemStack.f_41583_, f_46441_).forEach(stack -> Block.m_49840_(this, pos, stack));
        return true;
    }

    private static final net.minecraft.world.item.crafting.RecipeManager RECIPES = new net.minecraft.world.item.crafting.RecipeManager();

    public net.minecraft.world.item.crafting.RecipeManager m_7465_() {
        return RECIPES;
    }

    public net.minecraft.core.RegistryAccess m_9598_() {
        return new net.minecraft.core.RegistryAccess();
    }

    /** Stand-in only: drops the block entity at pos. */
    public void removeBlockEntity(BlockPos pos) {
        final var removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    /** Whether any neighbour gives redstone power. */
    public boolean m_276867_(BlockPos pos) {
        for (var d : Direction.values()) {
            final var state = m_8055_(pos.m_121955_(d.step()));
            if (state.m_60734_().signal(state) > 0) return true;
        }
        return false;
    }

    /** Tells the four horizontal neighbours, where comparators stand, that pos's output changed. */
    public void m_46717_(BlockPos pos, Block block) {
        for (var d : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) neighborChanged(pos.m_121955_(d.step()), block, pos);
    }

    /** Sends the block at pos to clients; the one client of this process reads no blocks, so nothing goes. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** A sound played at pos, recorded. */
    public record Sound(BlockPos pos, SoundEvent event, SoundSource source, float volume, float pitch) {}

    private final List<Sound> sounds = new ArrayList<>();

    public void m_5594_(Player player, BlockPos pos, SoundEvent event, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(pos, event, source, volume, pitch));
    }

    /** Stand-in only: the sounds played so far. */
    public List<Sound> sounds() {
        return sounds;
    }

    private boolean raining;

    /** Stand-in only: starts or stops the rain. */
    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** Whether rain falls on pos: it rains and nothing stands above. */
    public boolean m_46758_(BlockPos pos) {
        return raining && m_45527_(pos);
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** The light at pos: sky light under open sky less the darkening; the stand-in's blocks give none. */
    public int m_45524_(BlockPos pos, int skyDarken) {
        return m_45527_(pos) ? 15 - skyDarken : 0;
    }

    /** Whether the player may change the block at pos: inside the world border; the stand-in has no spawn protection. */
    public boolean m_7966_(Player player, BlockPos pos) {
        return border.m_61937_(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public WorldBorder m_6857_() {
        return border;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** Loads the chunk holding pos. */
    public void m_46745_(BlockPos pos) {
        setLoaded(pos, true);
    }

    /** Whether the box is clear of blocks; every block but air fills its whole space. */
    public boolean m_45756_(Entity entity, AABB box) {
        for (var x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (var y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (var z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
        return true;
    }

    /** A sound played at a point, recorded at its block. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent event, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(BlockPos.m_274561_(x, y, z), event, source, volume, pitch));
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public List<Entity> entities() {
        return entities;
    }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** Adds an entity to the level, unless a Forge EntityJoinLevelEvent listener cancels it. */
    public boolean m_7967_(Entity entity) {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Light of the layer at pos: full sky light under open sky; the stand-in's blocks give none. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY && m_45527_(pos) ? 15 : 0;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** Stand-in only: one game tick of every entity in the level, then of every block entity with a ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickEntities() {
        ++gameTime;
        ++dayTime;
        runBlockTicks();
        List.copyOf(entities).forEach(Entity::m_8119_);
        for (var entity : List.copyOf(blockEntities.values())) {
            final var state = entity.m_58900_();
            final BlockEntityTicker ticker = state.m_60734_() instanceof EntityBlock block ? block.m_142354_(this, state, entity.m_58903_()) : null;
            if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), state, entity);
        }
    }

    private net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome;
    private long dayTime;

    /** The biome at pos: one for the whole stand-in level, the Nether's in the Nether and plains elsewhere. */
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    /** Stand-in only: the level's biome. */
    public void setBiome(ResourceKey<net.minecraft.world.level.biome.Biome> key, net.minecraft.world.level.biome.Biome value) {
        biome = new net.minecraft.core.Holder.Reference<>(key, value);
    }

    /** The time of day, which runs on with each tick. */
    public long m_46468_() {
        return dayTime;
    }

    /** Stand-in only: sets the time of day, as the time command does. */
    public void setDayTime(long time) {
        dayTime = time;
    }

    /** The entities of the class whose box meets the box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, java.util.function.Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }
}
