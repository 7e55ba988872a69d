// Stand-in for Minecraft's integrated server: an overworld level, one player, and the tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    private final ServerPlayer player = new ServerPlayer(overworld);
    private int tickCount;

    public MinecraftServer() {
        overworld.m_7967_(player);
    }

    /** Stand-in only: the overworld. */
    public ServerLevel overworld() {
        return overworld;
    }

    /** Stand-in only: the one player. */
    public ServerPlayer player() {
        return player;
    }

    public int m_129921_() {
        return tickCount;
    }

    /** One server tick: start event, every entity, end event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tickEntities();
        ++tickCount;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
