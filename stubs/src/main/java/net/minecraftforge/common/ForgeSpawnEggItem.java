// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg for a type that resolves after the items.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties properties) {
        super(properties);
        this.type = type;
    }

    /**
     * Stand-in only: the egg used on a block spawns its mob on the clicked side, set up as an egg
     * spawn with the stack's EntityTag, and is used up unless the player is in creative mode.
     */
    public InteractionResult spawn(BlockPlaceContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        final var pos = context.m_8083_();
        final var mob = type.get().m_20615_(level);
        mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        final var tag = context.stack().m_41783_();
        mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.SPAWN_EGG, null, tag != null && tag.m_128425_("EntityTag", 10) ? tag.m_128469_("EntityTag") : null);
        level.m_7967_(mob);
        if (!context.player().m_7500_()) context.stack().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
