package de.obnevio.hostilespawntuning.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** After each vanilla spawn pass with enemies enabled, a chance to run one extra hostile-only pass.
 *  The flag keeps the extra pass from recursing into itself. */
@Mixin(NaturalSpawner.class)
public abstract class NaturalSpawnerMixin {

    /**
     * Per-thread, so passes on different threads never block each other.
     */
    @Unique
    private static final ThreadLocal<Boolean> hostilespawntuning$extraRound = ThreadLocal.withInitial(() -> false);

    @Inject(method = "spawnForChunk", at = @At("RETURN"), require = 1)
    private static void hostilespawntuning$moreHostiles(ServerLevel level, LevelChunk chunk, NaturalSpawner.SpawnState state, boolean spawnFriendlies, boolean spawnEnemies, boolean spawnPersistent, CallbackInfo ci) {
        // The flag is true only during the extra pass, so that pass never rolls for another.
        if (!spawnEnemies || hostilespawntuning$extraRound.get()) return;
        if (level.f_46441_.m_188503_(100) < 23) { // 23% chance per spawn pass
            hostilespawntuning$extraRound.set(true);
            try {
                NaturalSpawner.m_47029_(level, chunk, state, false, true, false);
            } finally {
                // Kept in finally so a throwing pass cannot leave the flag set and block later
                // extra passes on this thread.
                hostilespawntuning$extraRound.remove();
            }
        }
    }
}
