// Stand-in for Minecraft's Item: stack size and durability from its properties.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** The translation key of the stack's name. */
    public String m_5671_(ItemStack stack) {
        return "item." + BuiltInRegistries.f_257033_.m_7981_(this).toString().replace(':', '.');
    }

    /** Whether the stack shows the enchantment glint. */
    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    /** Forge: whether the tool can do the action. */
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return false;
    }

    /** How many ticks a use lasts. */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** A right click with the item. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    /** A right click with the item on a block. */
    public InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** The end of a use that ran its full time; returns what the hand holds afterwards. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    /** How fast the stack breaks the block. */
    public float m_8102_(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) {
        return 1;
    }

    /** Forge: whether the stack makes a block that needs the right tool drop. */
    public boolean isCorrectToolForDrops(ItemStack stack, net.minecraft.world.level.block.state.BlockState state) {
        return false;
    }

    /** Whether the ingredient repairs the stack in an anvil. */
    public boolean m_6832_(ItemStack stack, ItemStack ingredient) {
        return false;
    }

    /** Forge: hands the item's client extensions over. */
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        /** Not burnt by fire or lava as a dropped item. */
        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }

        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }
    }
}
