// Stand-in for Minecraft's integrated server: an overworld level, one player, and the tick.
package net.minecraft.server;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    /** The world's data packs, found when the server starts, before its levels load. */
    private final List<Pack> dataPacks = ModLoader.packs(PackType.SERVER_DATA);
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    private final ServerLevel nether = new ServerLevel(this, Level.f_46429_);
    private final ServerPlayer player = new ServerPlayer(overworld);
    private final net.minecraft.server.ServerAdvancementManager advancements = new net.minecraft.server.ServerAdvancementManager();

    public net.minecraft.server.ServerAdvancementManager m_129889_() {
        return advancements;
    }

    private final long seed = new java.util.Random().nextLong();
    private final java.util.Queue<Runnable> tasks = new java.util.ArrayDeque<>();

    /** Stand-in only: the world seed. */
    public long seed() {
        return seed;
    }

    /** Runs the task on the server thread: at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public MinecraftServer() {
        ForgeChunkManager.validateForcedChunks(overworld);
        login(player);
    }

    /** Stand-in only: a player joins the game. */
    public void login(ServerPlayer player) {
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Stand-in only: a new player object takes the old one's place, after a death or on leaving the
     * End (keepEverything).
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        final var fresh = new ServerPlayer(overworld);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        old.m_9236_().entities().remove(old);
        overworld.m_7967_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    /** Stand-in only: the server shuts down. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Stand-in only: the data packs. */
    public List<Pack> dataPacks() {
        return dataPacks;
    }

    /** Stand-in only: the overworld. */
    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** The level of the dimension, null when there is none. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return dimension == Level.f_46428_ ? overworld : dimension == Level.f_46429_ ? nether : null;
    }

    /** Stand-in only: the one player. */
    public ServerPlayer player() {
        return player;
    }

    /** One server tick: start event, every entity, end event. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
        nether.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
