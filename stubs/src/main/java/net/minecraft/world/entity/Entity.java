// Stand-in for Minecraft's Entity: a level, a position and a tick.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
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

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_8119_() {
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

    /** Stand-in only: the horizontal way the entity looks. */
    public Direction facing() {
        return facing;
    }

    /** Stand-in only: turns the entity. */
    public void setFacing(Direction facing) {
        this.facing = facing;
    }
}
