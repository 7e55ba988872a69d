// Stand-in for Minecraft's Player: the tick with Forge's player tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.Vec3;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    /** A standing player's size. */
    public static final EntityDimensions f_36088_ = EntityDimensions.m_20395_(0.6F, 1.8F);

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return f_36088_;
    }

    public float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.9F;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /** Where a player respawning at the block stands: on top of a bed, nowhere for other blocks. */
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepBlock) {
        return level.m_8055_(pos).m_60734_() instanceof BedBlock ? Optional.of(Vec3.m_82539_(pos.m_7494_())) : Optional.empty();
    }

    /** Throws the stack out where the player stands. */
    public ItemEntity m_36176_(ItemStack stack, boolean trace) {
        return m_19983_(stack);
    }

    private final Abilities abilities = new Abilities();

    public Abilities m_150110_() {
        return abilities;
    }

    /** Whether the block drops for what the player holds. */
    public boolean m_36298_(net.minecraft.world.level.block.state.BlockState state) {
        return !state.requiresCorrectTool() || m_21205_().isCorrectToolForDrops(state);
    }

    private final java.util.Set<net.minecraft.resources.ResourceLocation> recipes = new java.util.HashSet<>();

    /** Unlocks the recipes; returns how many were new. */
    public int m_7281_(java.util.Collection<net.minecraft.world.item.crafting.Recipe<?>> unlock) {
        var added = 0;
        for (var r : unlock) if (recipes.add(r.m_6423_())) added++;
        return added;
    }

    /** Stand-in only: the ids of the recipes the player has unlocked. */
    public java.util.Set<net.minecraft.resources.ResourceLocation> recipes() {
        return recipes;
    }

    /** A creative player is one that builds instantly. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    private final Inventory inventory = new Inventory(this);
    /** Stand-in only: a spectator can't touch blocks. */
    public boolean spectator;
    /** Experience level. */
    public int f_36078_;
    /** The menu the player has open. */
    public AbstractContainerMenu f_36096_;
    private final List<Component> messages = new ArrayList<>();

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /** Whether the player may use the item on the face of the block at pos. */
    public boolean m_36204_(net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face, net.minecraft.world.item.ItemStack stack) {
        return abilities.f_35938_;
    }

    /** Adds levels (or takes them, when negative), never below 0. */
    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    /** Shows a message in the chat or, when actionBar, above the hotbar. */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** Stand-in only: the messages shown to the player so far. */
    public List<Component> messages() {
        return messages;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Stand-in only: experience points gained. */
    public int experiencePoints;

    public void m_6756_(int points) {
        experiencePoints += points;
    }

    /** Opens the menu; only a server player has one to open. */
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider provider) {
        return java.util.OptionalInt.empty();
    }
}
