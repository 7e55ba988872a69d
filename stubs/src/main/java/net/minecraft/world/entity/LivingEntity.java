// Stand-in for Minecraft's LivingEntity: effects, and the Forge hooks of its tick.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private Player lastHurtByPlayer;
    private InteractionHand usingHand;
    private int useTicksLeft;
    /** Stand-in only: how far the arm swing has gone, 0 to 1. */
    public float attackAnim;
    /** Stand-in only: a baby. */
    public boolean baby;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        attributes.put(Attributes.f_22284_, new AttributeInstance(Attributes.f_22284_));
        if (type != null && type.attributes() != null) type.attributes().values().forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = m_21233_();
    }

    private final Map<net.minecraft.world.entity.EquipmentSlot, ItemStack> worn = new EnumMap<>(net.minecraft.world.entity.EquipmentSlot.class);

    /** What the entity holds or wears in the slot. */
    public ItemStack m_6844_(net.minecraft.world.entity.EquipmentSlot slot) {
        return slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND ? m_21205_() : worn.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        if (slot == net.minecraft.world.entity.EquipmentSlot.MAINHAND) m_21008_(InteractionHand.MAIN_HAND, stack);
        else worn.put(slot, stack);
    }

    public net.minecraft.world.damagesource.DamageSources m_269291_() {
        return new net.minecraft.world.damagesource.DamageSources();
    }

    /** Hurts the entity: Forge's LivingAttackEvent (cancelling spares it), then LivingDamageEvent, then the health drops. */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        if (m_9236_().f_46443_ || MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this, source, amount))) return false;
        final var event = new net.minecraftforge.event.entity.living.LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        return true;
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        return m_7292_(effect);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).value();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        m_21153_(health + amount);
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    public boolean m_6084_() {
        return !m_21224_();
    }

    /** Whether no block stands on the straight line between the two entities' eyes (1.5 above their feet here). */
    public boolean m_142582_(Entity other) {
        final var from = m_20182_();
        final var to = other.m_20182_();
        final var steps = (int) Math.ceil(Math.sqrt(from.m_82557_(to)) * 4);
        for (var i = 1; i < steps; i++) {
            final var t = (double) i / steps;
            final var at = BlockPos.m_274561_(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, from.f_82480_ + 1.5 + (to.f_82480_ - from.f_82480_) * t, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            if (!m_9236_().m_8055_(at).m_60795_()) return false;
        }
        return true;
    }

    /** Stand-in only: the player who last hurt it, as a player's attack records. */
    public void setLastHurtByPlayer(Player player) {
        lastHurtByPlayer = player;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    /** Starts using the item in the hand for its use duration. */
    public void m_6672_(InteractionHand hand) {
        final var stack = m_21120_(hand);
        usingHand = hand;
        useTicksLeft = stack.m_41720_().m_8105_(stack);
    }

    /** Stand-in only: whether an item use is running. */
    public boolean isUsingItem() {
        return usingHand != null;
    }

    /** One tick of an item use; when its time is up the item finishes and the hand holds the result. */
    private void tickUsingItem() {
        if (usingHand == null || --useTicksLeft > 0) return;
        final var hand = usingHand;
        usingHand = null;
        final var stack = m_21120_(hand);
        m_21008_(hand, stack.m_41720_().m_5922_(stack, m_9236_(), this));
    }

    /** A tick while dead: drops experience, then the body is gone. */
    protected void tickDeath() {
        dropExperience();
        m_9236_().entities().remove(this);
    }

    protected void dropExperience() {
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, lastHurtByPlayer));
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /** Removes the effect and takes its attribute modifiers off. */
    public boolean m_21195_(MobEffect effect) {
        if (effects.remove(effect) == null) return false;
        effect.removeModifiers(this);
        return true;
    }

    /** Adds the effect, with its attribute modifiers, unless a MobEffectEvent.Applicable listener denies it; then MobEffectEvent.Added. */
    public boolean m_7292_(MobEffectInstance effect) {
        final var event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        effects.put(effect.m_19544_(), effect);
        effect.m_19544_().applyModifiers(this);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        return true;
    }

    /** Stand-in only: puts an effect on without asking, as a command or save data would. */
    public void forceEffect(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
    }

    @Override
    public void m_8119_() {
        // Forge: a cancelled LivingTickEvent skips the rest of the tick.
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        for (var effect : java.util.List.copyOf(effects.values())) if (!effect.tick(this)) m_21195_(effect.m_19544_());
        if (m_21224_()) tickDeath();
        tickUsingItem();
    }
}
