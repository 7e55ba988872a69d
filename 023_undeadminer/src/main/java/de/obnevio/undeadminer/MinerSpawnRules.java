/*
 * Decides whether a miner may spawn, given its height and whether it can see the sky.
 */
package de.obnevio.undeadminer;

import net.minecraft.world.entity.MobSpawnType;

/** Restricts natural and chunk-generation spawns to underground positions. */
public final class MinerSpawnRules {
	public static final int MAX_NATURAL_SPAWN_Y = 40;

	private MinerSpawnRules() {
	}

	public static boolean allowsInstanceSpawn(MobSpawnType reason, int y, boolean canSeeSky) {
		// Every other spawn reason passes; for example, NATURAL at y 40 without sky passes, but at
		// y 41 it fails.
		return (reason != MobSpawnType.NATURAL && reason != MobSpawnType.CHUNK_GENERATION) || isUnderground(y, canSeeSky);
	}

	public static boolean isUnderground(int y, boolean canSeeSky) {
		return y <= MAX_NATURAL_SPAWN_Y && !canSeeSky;
	}
}
