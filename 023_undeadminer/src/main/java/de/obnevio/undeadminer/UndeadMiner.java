/*
 * Defines the miner mob: a zombie subclass that carries a synced integer variant, is given a miner
 * tool, and plays its own sounds. The variant is declared with a default of 0 and is written to
 * and read from a CompoundTag under VARIANT_TAG. In m_6518_ the variant comes from the spawn tag
 * or from a random roll, and the variantAssigned flag stops that roll from overwriting a variant
 * already set by loading or by setVariant. Spawn checks consult MinerSpawnRules before the zombie
 * rules.
 */
package de.obnevio.undeadminer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

/** A zombie-derived miner with a synced visual variant. */
public final class UndeadMiner extends Zombie {
	public static final String VARIANT_TAG = "MinerVariant";
	private static final EntityDataAccessor<Integer> VARIANT =
			SynchedEntityData.m_135353_(UndeadMiner.class, EntityDataSerializers.f_135028_);
	private boolean variantAssigned;

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The variant entry must be defined here, next to the inherited entries, before getVariant
		// or setVariant can use it.
		f_19804_.m_135372_(VARIANT, 0);
	}

	public int getVariant() {
		return f_19804_.m_135370_(VARIANT);
	}

	public void setVariant(int value) {
		// Values are clamped first, so 9 stores BACKPACK; the m_21559_(false) call runs only for
		// MISSING_ARM.
		f_19804_.m_135381_(VARIANT, MinerVariants.clamp(value));
		variantAssigned = true;
		if (getVariant() == MinerVariants.MISSING_ARM) {
			m_21559_(false);
		}
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_(VARIANT_TAG, getVariant());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128425_(VARIANT_TAG, 99)) {
			setVariant(tag.m_128451_(VARIANT_TAG));
		} else {
			// Tags without the key fall back to variant 0 and still count as assigned, so m_6518_
			// will not reroll them.
			f_19804_.m_135381_(VARIANT, 0);
			variantAssigned = true;
		}
	}

	public UndeadMiner(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
		// m_213945_ applies the same tool again after its super call, so the zombie's own
		// equipment choice is replaced.
		equipMinerTool();
		m_21553_(false);
	}

	@Override
	public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
		return MinerSpawnRules.allowsInstanceSpawn(reason, m_20183_().m_123342_(), level.m_45527_(m_20183_())) && super.m_5545_(level, reason);
	}

	private void equipMinerTool() {
		m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42385_));
		m_21409_(EquipmentSlot.MAINHAND, 0.085F);
	}

	@Override
	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		super.m_213945_(random, difficulty);
		equipMinerTool();
	}

	@Override
	public SpawnGroupData m_6518_(
			ServerLevelAccessor level,
			DifficultyInstance difficulty,
			MobSpawnType reason,
			@Nullable SpawnGroupData group,
			@Nullable CompoundTag tag
	) {
		SpawnGroupData result = super.m_6518_(level, difficulty, reason, group, tag);
		m_21553_(false);
		// A variant in the spawn tag wins; otherwise a random roll below COUNT is used only when
		// no variant has been set yet.
		if (tag != null && tag.m_128425_(VARIANT_TAG, 99)) {
			setVariant(tag.m_128451_(VARIANT_TAG));
		}
		if (!variantAssigned) {
			setVariant(f_19796_.m_188503_(MinerVariants.COUNT));
		}
		if (getVariant() == MinerVariants.MISSING_ARM) {
			m_21559_(false);
		}
		return result;
	}

	@Override
	protected SoundEvent m_7515_() {
		return UndeadMinerMod.AMBIENT.get();
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return UndeadMinerMod.HURT.get();
	}

	@Override
	protected SoundEvent m_5592_() {
		return UndeadMinerMod.DEATH.get();
	}
}
