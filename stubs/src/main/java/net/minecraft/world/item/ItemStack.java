// Stand-in for Minecraft's ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage(this);
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    /** Whether an enchanting table takes it: a book or an undamaged-type tool without enchantments. */
    public boolean m_41792_() {
        return !m_41619_() && (item == Items.f_42517_ || m_41776_() > 0) && (tag == null || !tag.m_128441_("Enchantments"));
    }

    /** Forge: whether this tool can do the action. */
    public boolean canPerformAction(ToolAction action) {
        return m_41720_().canPerformAction(this, action);
    }

    /** Forge: the level of the enchantment on this stack, 0 when it has none. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(BuiltInRegistries.ENCHANTMENT.m_7981_(enchantment).toString());
    }

    /** Stand-in only: enchants the stack, as an enchanting table does. */
    public void enchant(Enchantment enchantment, int level) {
        final var enchantments = m_41784_().m_128469_("Enchantments");
        enchantments.m_128405_(BuiltInRegistries.ENCHANTMENT.m_7981_(enchantment).toString(), level);
        tag.m_128365_("Enchantments", enchantments);
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    /** Whether the item is in the tag. */
    public boolean m_204117_(net.minecraft.tags.TagKey<Item> tag) {
        return net.minecraft.core.registries.BuiltInRegistries.f_257033_.isIn(tag, m_41720_());
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128431_().isEmpty();
    }

    /** The compound under key in the tag, made when missing. */
    public CompoundTag m_41698_(String key) {
        if (!m_41784_().m_128425_(key, 10)) tag.m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    /** A name given in an anvil, kept as JSON under display.Name. */
    public boolean m_41788_() {
        return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
    }

    public Component m_41786_() {
        return m_41788_() ? Component.Serializer.m_130701_(tag.m_128469_("display").m_128461_("Name"))
                : Component.m_237115_(m_41720_().m_5671_(this));
    }

    public ItemStack m_41714_(Component name) {
        m_41698_("display").m_128359_("Name", Component.Serializer.m_130703_(name));
        return this;
    }

    /** Stand-in only: the stack as save data: item id, count and tag. */
    public CompoundTag save() {
        final var out = new CompoundTag();
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Stand-in only: the stack saved by save(). */
    public static ItemStack of(CompoundTag saved) {
        final var stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation(saved.m_128461_("id"))), saved.m_128451_("Count"));
        if (saved.m_128441_("tag")) stack.tag = saved.m_128469_("tag");
        return stack;
    }

    /** Drops the name given in an anvil. */
    public void m_41787_() {
        if (m_41788_()) tag.m_128469_("display").m_128473_("Name");
    }

    public void m_41749_(String key) {
        if (tag != null) tag.m_128473_(key);
    }

    /** Forge: whether an enchanting table may put the enchantment on this stack. */
    public boolean canApplyAtEnchantingTable(Enchantment enchantment) {
        return enchantment.f_44672_.canEnchant(m_41720_());
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        final var copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** The tooltip lines: the name, the item's own lines, then whatever ItemTooltipEvent listeners add. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        final var lines = new ArrayList<Component>();
        lines.add(Component.m_237115_(m_41720_().m_5671_(this)));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public void m_41769_(int amount) {
        m_41764_(m_41613_() + amount);
    }

    public float m_41691_(net.minecraft.world.level.block.state.BlockState state) {
        return m_41720_().m_8102_(this, state);
    }

    /** Forge: whether the stack makes a block that needs the right tool drop. */
    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        return m_41720_().isCorrectToolForDrops(this, state);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_());
    }
}
