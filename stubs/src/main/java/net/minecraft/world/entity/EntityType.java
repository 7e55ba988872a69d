// Stand-in for Minecraft's EntityType: a kind of entity, how it is made and its attributes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * These four types have no factory or category, so m_20615_ throws a NullPointerException and
     * m_20674_ gives null; in Minecraft the item and minecart types make entities and every type
     * has a category.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> ENDER_DRAGON = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.vehicle.Minecart> MINECART = new EntityType<>();
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> ZOMBIE = register("zombie", new EntityType<>(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER));
    public static final EntityType<Mob> SKELETON = register("skeleton", new EntityType<>((type, level) -> new Mob(type, level) {}, MobCategory.MONSTER));
    /** Slime. */
    public static final EntityType<Mob> f_20526_ = register("slime", new EntityType<>((type, level) -> new Mob(type, level) {}, MobCategory.MONSTER));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private AttributeSupplier attributes;

    public EntityType() {
        this(null, null);
    }

    private EntityType(EntityFactory<T> factory, MobCategory category) {
        this.factory = factory;
        this.category = category;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(name), type);
    }

    /** A new entity of this type in the level. */
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public MobCategory m_20674_() {
        return category;
    }

    /** Stand-in only. */
    public MobCategory category() {
        return category;
    }

    /** Stand-in only: the attributes set by EntityAttributeCreationEvent, null when none. */
    public AttributeSupplier attributes() {
        return attributes;
    }

    /** Stand-in only. */
    public void setAttributes(AttributeSupplier attributes) {
        this.attributes = attributes;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** Width and height. */
        public Builder<T> m_20699_(float width, float height) {
            // Drops the size, which Minecraft's builder keeps as the type's dimensions.
            return this;
        }

        /** How far away clients still track it, in chunks. */
        public Builder<T> m_20702_(int range) {
            // Drops the range, which Minecraft's builder keeps for client tracking.
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category);
        }
    }
}
