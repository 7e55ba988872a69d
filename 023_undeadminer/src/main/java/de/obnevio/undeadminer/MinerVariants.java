/*
 * Maps the integer variant ids 0 to 4 to texture paths.
 */
package de.obnevio.undeadminer;

public final class MinerVariants {
	public static final int COUNT = 5;
	public static final int MISSING_ARM = 2;
	public static final int SKELETON_LEGS = 3;
	public static final int BACKPACK = 4;
	private static final String[] TEXTURES = {
			"undead_miner_detailed.png",
			"undead_miner_helmetless.png",
			"undead_miner_half_skeleton_face.png",
			"undead_miner_skeleton_legs.png",
			"undead_miner_backpack.png"
	};

	private MinerVariants() {
	}

	public static int clamp(int value) {
		// Pins any id into 0..COUNT-1: clamp(7) gives 4 and clamp(-2) gives 0, so texture never
		// indexes outside TEXTURES.
		return Math.max(0, Math.min(COUNT - 1, value));
	}

	public static String texture(int value) {
		return "textures/entity/" + TEXTURES[clamp(value)];
	}
}
