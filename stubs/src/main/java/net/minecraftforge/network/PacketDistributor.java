// Stand-in for Forge's PacketDistributor: who a packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }

    /** Stand-in only: the receiver, such as a player. */
    public record PacketTarget(Object receiver) {}
}
