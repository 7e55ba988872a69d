// Stand-in for Minecraft's ContainerLevelAccess: the level and position a menu belongs to.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = action -> {};

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }

    void m_39292_(BiConsumer<Level, BlockPos> action);

    /** What the function gives at the level and position, or other without one. */
    @SuppressWarnings("unchecked")
    default <T> T m_39299_(java.util.function.BiFunction<Level, BlockPos, T> function, T other) {
        final var out = new Object[] {other};
        m_39292_((level, pos) -> out[0] = function.apply(level, pos));
        return (T) out[0];
    }
}
