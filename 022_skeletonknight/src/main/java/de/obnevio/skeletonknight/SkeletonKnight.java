/*
 * A skeleton that fights only in melee and wears one of VARIANT_COUNT armor sets. The variant
 * lives in armorVariant, is clamped by the setter and by loading, and is saved under
 * ARMOR_VARIANT_TAG. Setting, spawning and loading without stored armor all call equipKnight, so
 * the gear matches the variant. m_32164_ strips the inherited melee and bow goals and installs one
 * reused MeleeAttackGoal at priority 4, and loading calls it again. canNaturalSpawn adds the
 * underground test to the monster rule, and m_5545_ applies it to natural and chunk-generation
 * spawns.
 */
package de.obnevio.skeletonknight;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SkeletonKnight extends AbstractSkeleton {
    public static final String ARMOR_VARIANT_TAG = "ArmorVariant";
    public static final int VARIANT_COUNT = 3;

    /**
     * Kept in 0 to VARIANT_COUNT - 1. Variant 1 uses the f_42464_ item family, and 0 and 2 use the
     * f_42468_ family.
     */
    private int armorVariant;
    /**
     * Set once a variant comes from the setter or a loaded tag, so the spawn hook re-equips
     * instead of picking again.
     */
    private boolean variantAssigned;
    /**
     * Created once and reused, so repeated rebuilds remove and re-add the same instance instead of
     * stacking new ones.
     */
    private MeleeAttackGoal knightMelee;

    public SkeletonKnight(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
        // A fresh knight starts in variant 0 gear until spawn or load sets the real variant.
        equipKnight(0);
        m_21553_(false);
    }

    public int getArmorVariant() {
        return armorVariant;
    }

    public void setArmorVariant(int value) {
        // Out-of-range input is clamped, not rejected: -3 becomes 0 and 7 becomes 2.
        armorVariant = Math.max(0, Math.min(VARIANT_COUNT - 1, value));
        variantAssigned = true;
        equipKnight(armorVariant);
    }

    private void equipKnight(int variant) {
        boolean chain = variant == 1;
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        // Variant 2 puts ItemStack.f_41583_ in the head slot instead of a new stack.
        m_8061_(EquipmentSlot.HEAD, variant == 2 ? ItemStack.f_41583_
                : new ItemStack(chain ? Items.f_42464_ : Items.f_42468_));
        m_8061_(EquipmentSlot.CHEST, new ItemStack(chain ? Items.f_42465_ : Items.f_42469_));
        m_8061_(EquipmentSlot.LEGS, new ItemStack(chain ? Items.f_42466_ : Items.f_42470_));
        m_8061_(EquipmentSlot.FEET, new ItemStack(chain ? Items.f_42467_ : Items.f_42471_));
        m_21559_(false);
        // The same 0.085F goes to every slot, including slots this method does not fill.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            m_21409_(slot, 0.085F);
        }
    }

    @Override
    public void m_32164_() {
        if (m_9236_().f_46443_) {
            return;
        }
        // Replace the default bow/melee goals with a single melee goal
        List<Goal> old = f_21345_.m_148105_().stream()
                .map(WrappedGoal::m_26015_)
                .filter(goal -> goal instanceof MeleeAttackGoal
                        || goal instanceof RangedBowAttackGoal)
                .toList();
        // The goals are collected into a list first and removed afterwards, so the goal set is not
        // changed while its stream is still being read.
        old.forEach(f_21345_::m_25363_);
        if (knightMelee == null) {
            // An anonymous subclass, so starting and stopping the attack call m_21561_ with true
            // and then false around each attack.
            knightMelee = new MeleeAttackGoal(this, 1.0D, false) {
                @Override
                public void m_8056_() {
                    super.m_8056_();
                    SkeletonKnight.this.m_21561_(true);
                }

                @Override
                public void m_8041_() {
                    super.m_8041_();
                    SkeletonKnight.this.m_21561_(false);
                }
            };
        }
        // The shared goal, which the filter above also removed, is added back at priority 4.
        f_21345_.m_25352_(4, knightMelee);
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Ignores random and difficulty, so the equipment always follows the stored variant.
        equipKnight(armorVariant);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData group,
                                  @Nullable CompoundTag tag) {
        // super runs first, so the equipKnight calls below set the armor and main-hand slots last.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, group, tag);
        // A tag value wins and is clamped through the setter, so ArmorVariant 5 gives 2. Otherwise
        // an unassigned knight gets m_188503_(VARIANT_COUNT) through the setter, and an assigned
        // one is re-equipped.
        if (tag != null && tag.m_128425_(ARMOR_VARIANT_TAG, 99)) {
            setArmorVariant(tag.m_128451_(ARMOR_VARIANT_TAG));
        } else if (!variantAssigned) {
            setArmorVariant(f_19796_.m_188503_(VARIANT_COUNT));
        } else {
            equipKnight(armorVariant);
        }
        m_21553_(false);
        return result;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Always written, so a saved knight reloads with the same armor set.
        tag.m_128405_(ARMOR_VARIANT_TAG, armorVariant);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key falls back to 0 and a stored value is clamped. The knight counts as
        // assigned either way, so a later spawn hook will not pick a new variant.
        armorVariant = tag.m_128425_(ARMOR_VARIANT_TAG, 99)
                ? Math.max(0, Math.min(VARIANT_COUNT - 1, tag.m_128451_(ARMOR_VARIANT_TAG))) : 0;
        variantAssigned = true;
        // equipKnight runs only when the tag lacks an ArmorItems entry of type 9. Otherwise the
        // slots keep what super's load left.
        if (!tag.m_128425_("ArmorItems", 9)) {
            equipKnight(armorVariant);
        }
        m_21553_(false);
        // Goals are rebuilt after loading, so a reloaded knight gets the same melee-only setup as
        // a newly set-up one.
        m_32164_();
    }

    public static boolean canNaturalSpawn(EntityType<? extends SkeletonKnight> type,
                                          ServerLevelAccessor level, MobSpawnType reason,
                                          BlockPos pos, RandomSource random) {
        // Both must hold, and the depth test comes first, so the monster rule runs only for
        // underground positions.
        return KnightSpawnPolicy.isUnderground(
                pos.m_123342_(),
                level.m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()),
                level.m_45527_(pos)
        ) && Monster.m_219013_(type, level, reason, pos, random);
    }

    @Override
    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
        // Natural and chunk-generation spawns must pass canNaturalSpawn at the entity's own
        // position as well as super, and a level that is not a ServerLevelAccessor fails them
        // outright. Every other reason uses super alone.
        if (reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION) {
            return level instanceof ServerLevelAccessor server
                    && canNaturalSpawn(SkeletonKnightMod.KNIGHT.get(), server,
                    reason, m_20183_(), m_217043_())
                    && super.m_5545_(level, reason);
        }
        return super.m_5545_(level, reason);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12423_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12381_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12424_;
    }

    @Override
    protected SoundEvent m_7878_() {
        return SoundEvents.f_12383_;
    }
}
