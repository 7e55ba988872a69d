// Stand-in for Minecraft's Entity: a level, a position and a tick.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private CompoundTag persistentData = new CompoundTag();
    protected final SynchedEntityData f_19804_;
    /** Ticks lived. */
    public int f_19797_;
    public float f_19789_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private boolean invisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    /** Defines the entity's synced values. */
    protected void m_8097_() {
    }

    /** A synced value changed. */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    /** Refreshes the entity's size; the stand-in asks for the size where it is needed, so nothing is kept. */
    public void m_6210_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    /** Stand-in only: the entity's own data, as a save writes it, with Forge's persistent data under "ForgeData" when it holds anything. */
    public CompoundTag save(CompoundTag tag) {
        if (!persistentData.m_128456_()) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** Stand-in only: reads the entity's own data and Forge's persistent data back, as a load does. */
    public void load(CompoundTag tag) {
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel server ? server.m_7654_() : null;
    }

    /** Gets off whatever it rides; the stand-in has no vehicles. */
    public void m_8127_() {
    }

    public float m_146908_() {
        return 0;
    }

    public float m_146909_() {
        return 0;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** The entity stands in a portal at pos; the stand-in has no portal travel, so nothing follows. */
    public void handleInsidePortal(BlockPos pos) {
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public boolean m_20145_() {
        return invisible;
    }

    /** Stand-in only. */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public int m_146904_() {
        return (int) Math.floor(position.f_82480_);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    private final java.util.Set<String> tags = new java.util.HashSet<>();

    /** The scoreboard tags. */
    public java.util.Set<String> m_19880_() {
        return tags;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** Whether the entity stands in lava. */
    public boolean m_20077_() {
        return m_9236_().m_6425_(m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13132_);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_8119_() {
        ++f_19797_;
    }

    /** Forge: data of other mods kept with the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Drops the stack where the entity stands. */
    public ItemEntity m_19983_(ItemStack stack) {
        final var item = new ItemEntity(level, position.f_82479_, position.f_82480_, position.f_82481_, stack);
        level.m_7967_(item);
        return item;
    }

    private boolean shiftKeyDown;
    private Direction facing = Direction.NORTH;

    /** Sneaking. */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** Stand-in only: starts or stops sneaking. */
    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public boolean m_5833_() {
        return false;
    }

    /** Whether the entity has left its level. */
    public boolean m_213877_() {
        return !level.entities().contains(this);
    }

    /** Whether the entity holds on to a climbable block where it stands. */
    public boolean m_6147_() {
        return !m_5833_() && level.m_8055_(m_20183_()).m_204336_(net.minecraft.tags.BlockTags.CLIMBABLE);
    }

    /** Stand-in only: the horizontal way the entity looks. */
    public Direction facing() {
        return facing;
    }

    /** Stand-in only: turns the entity. */
    public void setFacing(Direction facing) {
        this.facing = facing;
    }

    private final java.util.UUID uuid = java.util.UUID.randomUUID();

    public java.util.UUID m_20148_() {
        return uuid;
    }

    /** The entity's size in the pose: 0.6 wide and 1.8 high unless a kind of entity says otherwise. */
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(0.6F, 1.8F);
    }

    /** The box the entity fills: its size, standing, at its feet. */
    public net.minecraft.world.phys.AABB m_20191_() {
        return m_6972_(Pose.STANDING).m_20393_(position);
    }

    /** The squared distance to a point. */
    public double m_20275_(double x, double y, double z) {
        final double dx = position.f_82479_ - x, dy = position.f_82480_ - y, dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public net.minecraft.world.level.ChunkPos m_146902_() {
        return new net.minecraft.world.level.ChunkPos(m_20183_());
    }
}
