// Stand-in for Minecraft's Mob: equipment, goals, target, spawn setup, sounds and save data.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private static final List<EquipmentSlot> ARMOR = List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);

    public final GoalSelector f_21345_ = new GoalSelector();
    private final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private boolean leftHanded;
    private boolean canPickUpLoot;
    private boolean aggressive;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) m_21008_(InteractionHand.MAIN_HAND, stack);
        else armor.put(slot, stack);
    }

    /** Stand-in only: what the mob wears or holds in the slot. */
    public ItemStack item(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? m_21205_() : armor.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    /** Stand-in only: the chance the slot's item drops on death. */
    public float dropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0F);
    }

    public void m_21559_(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    /** Stand-in only. */
    public boolean isLeftHanded() {
        return leftHanded;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    /** Stand-in only. */
    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    /** Stand-in only: the entity the mob attacks, null for none. */
    public LivingEntity getTarget() {
        return target;
    }

    /** Stand-in only: sets the target, as the mob's targeting goals do. */
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** Default gear for a new mob. */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /** Spawn setup: a random main hand, default gear, and by chance the right to pick up loot. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData group, CompoundTag tag) {
        m_21559_(f_19796_.m_188499_());
        m_213945_(f_19796_, difficulty);
        m_21553_(f_19796_.m_188499_());
        return group;
    }

    /** The mob's own check before it spawns. */
    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
        return true;
    }

    public void m_7380_(CompoundTag tag) {
        final var items = new ListTag();
        for (var slot : ARMOR) items.add(item(slot).save());
        tag.putList("ArmorItems", items);
        final var hands = new ListTag();
        hands.add(m_21205_().save());
        tag.putList("HandItems", hands);
        tag.m_128379_("LeftHanded", leftHanded);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
    }

    public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("ArmorItems", 9))
            for (var i = 0; i < ARMOR.size(); i++) armor.put(ARMOR.get(i), ItemStack.of((CompoundTag) tag.getList("ArmorItems").get(i)));
        if (tag.m_128425_("HandItems", 9)) m_21008_(InteractionHand.MAIN_HAND, ItemStack.of((CompoundTag) tag.getList("HandItems").get(0)));
        leftHanded = tag.m_128471_("LeftHanded");
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    /** Stand-in only: the mob makes its idle sound, as it does now and then. */
    public void playAmbientSound() {
        play(m_7515_());
    }

    /** Stand-in only: the mob is hurt: its hurt sound, or its death sound when that kills it. */
    public void hurt(DamageSource source, float amount) {
        m_21153_(m_21223_() - amount);
        play(m_21224_() ? m_5592_() : m_7975_(source));
    }

    private void play(SoundEvent sound) {
        if (sound != null) m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1F, 1F);
    }

    /** Goals run on the server after the living tick. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) f_21345_.tick();
    }
}
