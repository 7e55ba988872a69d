// Stand-in for Minecraft's Player: the tick with Forge's player tick events.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    private final Abilities abilities = new Abilities();

    public Abilities m_150110_() {
        return abilities;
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
}
