/*
 * Protects players in the full obsidian armor set from lava and two more damage types, keeping
 * per-player state in persistent data under KEY. Each server end-of-tick and each matching attack
 * loads a LavaGuardState, updates it and writes it back, so nothing is held between calls. The
 * tick reports lava contact and the full set, while the attack records lava entry and cancels the
 * attack when protects allows.
 */
package de.obnevio.obsidianfragments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ObsidianFragments.ID)
public final class ObsidianLavaGuardEvents {
    private static final String KEY = "obsidianfragments_lava_guard";

    private ObsidianLavaGuardEvents() {}

    /**
     * All four slots must hold the mod's pieces, so a mix with any other armor counts as not full.
     */
    private static boolean fullSet(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_150930_(ObsidianFragments.HELMET.get())
                && player.m_6844_(EquipmentSlot.CHEST).m_150930_(ObsidianFragments.CHESTPLATE.get())
                && player.m_6844_(EquipmentSlot.LEGS).m_150930_(ObsidianFragments.LEGGINGS.get())
                && player.m_6844_(EquipmentSlot.FEET).m_150930_(ObsidianFragments.BOOTS.get());
    }

    /**
     * A missing key yields a fresh state, and absent entries inside the compound read as false or
     * 0.
     */
    private static LavaGuardState load(Player player) {
        var data = player.getPersistentData();
        if (!data.m_128441_(KEY))
            return new LavaGuardState();
        var tag = data.m_128469_(KEY);
        return LavaGuardState.restore(tag.m_128471_("ready"), tag.m_128451_("protection"), tag.m_128451_("outside"));
    }

    private static void save(Player player, LavaGuardState state) {
        var tag = new CompoundTag();
        tag.m_128379_("ready", state.ready());
        tag.m_128405_("protection", state.protection());
        tag.m_128405_("outside", state.outside());
        player.getPersistentData().m_128365_(KEY, tag);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        var player = event.player;
        // Only the end phase counts, and only for a living player on the server side, so each tick
        // updates the saved state once.
        if (event.phase != TickEvent.Phase.END || player.m_9236_().f_46443_ || !player.m_6084_())
            return;
        var state = load(player);
        state.tick(player.m_20077_(), fullSet(player));
        save(player, state);
    }

    /**
     * Highest priority cancels the attack before lower-priority listeners react to it, and zero or
     * negative amounts are ignored.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void protect(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_ || event.getAmount() <= 0f)
            return;
        boolean lava = event.getSource().m_276093_(DamageTypes.f_268546_);
        if (!lava && !event.getSource().m_276093_(DamageTypes.f_268468_) && !event.getSource().m_276093_(DamageTypes.f_268631_))
            return;
        boolean full = fullSet(player);
        var state = load(player);
        // Only lava attacks record entry before protects decides; the state is saved whether or
        // not the attack was cancelled.
        if (lava)
            state.enterLava(full);
        if (state.protects(full))
            event.setCanceled(true);
        save(player, state);
    }
}
