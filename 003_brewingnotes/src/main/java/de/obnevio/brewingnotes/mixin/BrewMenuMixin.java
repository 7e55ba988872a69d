/*
 * Extends the brewing stand menu with recipe-book state: page, selection, active recipe, step, and
 * one known flag per catalog entry. All of these are synced to the client through data slots
 * registered in the constructor. On the server, known flags are refreshed from Discoveries, and
 * active and step from the stand's queue, before each m_38946_ broadcast and after each accepted
 * click. Clicks arrive in m_6366_ as ids: 1 and 2 turn pages, 10 to 15 select an entry, 3 starts
 * and 4 cancels. The screen reads the synced values through the BrewMenuAccess getters.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.BrewCatalog;
import de.obnevio.brewingnotes.BrewMenuAccess;
import de.obnevio.brewingnotes.BrewQueueAccess;
import de.obnevio.brewingnotes.Discoveries;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BrewingStandMenu.class)
public abstract class BrewMenuMixin extends AbstractContainerMenu implements BrewMenuAccess {
    /**
     * The menu's container; only when it implements BrewQueueAccess can clicks act and can active
     * and step be refreshed.
     */
    @Shadow @Final private Container f_39086_;
    @Unique private Player brewingnotes$owner;
    @Unique private int brewingnotes$page;
    /**
     * -1 means no recipe is selected; the screen keeps start disabled while it is negative.
     */
    @Unique private int brewingnotes$selection = -1;
    /**
     * -1 means no recipe is running: start is enabled only then, and cancel only when it is not.
     */
    @Unique private int brewingnotes$active = -1;
    @Unique private int brewingnotes$step;
    /**
     * One flag per BrewCatalog index, sized in the constructor.
     */
    @Unique private boolean[] brewingnotes$known;

    protected BrewMenuMixin(MenuType<?> type, int id) { super(type, id); }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;Lnet/minecraft/world/inventory/ContainerData;)V", at = @At("TAIL"))
    private void brewingnotes$init(int id, Inventory inventory, Container stand, ContainerData data, CallbackInfo ci) {
        brewingnotes$owner = inventory.f_35978_;
        brewingnotes$known = new boolean[BrewCatalog.all().size()];
        // Data slots are matched by registration order, so both sides must register the four
        // scalar slots and then one slot per catalog entry. This requires BrewCatalog.all() to be
        // the same size on client and server.
        m_38895_(new DataSlot() { public int m_6501_() { return brewingnotes$page; } public void m_6422_(int value) { brewingnotes$page = value; } });
        m_38895_(new DataSlot() { public int m_6501_() { return brewingnotes$selection; } public void m_6422_(int value) { brewingnotes$selection = value; } });
        m_38895_(new DataSlot() { public int m_6501_() { return brewingnotes$active; } public void m_6422_(int value) { brewingnotes$active = value; } });
        m_38895_(new DataSlot() { public int m_6501_() { return brewingnotes$step; } public void m_6422_(int value) { brewingnotes$step = value; } });
        for (int i = 0; i < brewingnotes$known.length; i++) {
            int index = i;
            // Each flag travels as 0 or 1; index is a per-iteration copy so every slot keeps its
            // own position.
            m_38895_(new DataSlot() { public int m_6501_() { return brewingnotes$known[index] ? 1 : 0; } public void m_6422_(int value) { brewingnotes$known[index] = value != 0; } });
        }
        // Filled once at construction so the first sync already carries the current state.
        brewingnotes$refresh();
    }

    @Unique private void brewingnotes$refresh() {
        // Skips when there is no owner or when the owner's level has f_46443_ set, so only that
        // path recomputes state.
        if (brewingnotes$owner == null || brewingnotes$owner.m_9236_().f_46443_) return;
        for (int i = 0; i < brewingnotes$known.length; i++) brewingnotes$known[i] = Discoveries.knows(brewingnotes$owner, BrewCatalog.all().get(i));
        // When the container is not queue-backed, active and step keep their earlier values, -1
        // and 0 at first.
        if (f_39086_ instanceof BrewQueueAccess access) { brewingnotes$active = access.brewingnotes$queue().active(); brewingnotes$step = access.brewingnotes$queue().step(); }
    }

    @Inject(method = "quickMoveStack", at = @At("RETURN"))
    private void brewingnotes$quickTake(Player player, int slot, CallbackInfoReturnable<ItemStack> cir) {
        // A non-empty stack returned from a quick move out of slots 0 to 2 is taught to the player
        // through Discoveries.learn.
        if (slot >= 0 && slot < 3 && !cir.getReturnValue().m_41619_()) Discoveries.learn(player, cir.getReturnValue());
    }

    /**
     * Refreshing before the super call makes the broadcast send current values.
     */
    @Override public void m_38946_() { brewingnotes$refresh(); super.m_38946_(); }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Rejects the click if the level has f_46443_ set, if the player's f_36096_ is not this
        // menu, if m_6875_ fails, or if the container has no queue.
        if (player.m_9236_().f_46443_ || player.f_36096_ != this || !m_6875_(player) || !(f_39086_ instanceof BrewQueueAccess access)) return false;
        brewingnotes$refresh();
        // Page count rounds up; for example, 13 entries give (13 + 5) / 6 = 3 pages.
        int pages = (BrewCatalog.all().size() + 5) / 6;
        if (id == 1) brewingnotes$page = Math.max(0, brewingnotes$page - 1);
        else if (id == 2) brewingnotes$page = Math.min(pages - 1, brewingnotes$page + 1);
        else if (id >= 10 && id < 16) {
            // The clicked position is page * 6 + (id - 10); page 1 with id 12 gives 8, which
            // brewingnotes$entry then maps.
            int index = brewingnotes$entry(brewingnotes$page * 6 + id - 10);
            // Out-of-range or still-locked entries cannot be selected, and the click is reported
            // as not handled.
            if (index < 0 || index >= brewingnotes$known.length || !brewingnotes$known[index]) return false;
            brewingnotes$selection = index;
        }
        else if (id == 3) {
            if (brewingnotes$selection < 0 || brewingnotes$selection >= BrewCatalog.all().size()) return false;
            // If the queue refuses to start, the player gets the brewing_notes.cannot_start
            // message through m_5661_ and the click still counts as handled.
            if (!access.brewingnotes$queue().start(player, BrewCatalog.all().get(brewingnotes$selection), ((BrewingStandMenu) (Object) this).m_39103_())) player.m_5661_(Component.m_237115_("brewing_notes.cannot_start"), true);
        }
        else if (id == 4) access.brewingnotes$queue().cancel(player);
        else return false;
        // Broadcasts straight away so the client sees page, selection or queue changes without
        // waiting.
        m_38946_();
        return true;
    }

    @Override public int brewingnotes$page() { return brewingnotes$page; }
    @Override public int brewingnotes$selection() { return brewingnotes$selection; }
    /**
     * The bounds check lets the screen pass -1 for empty page positions and get false.
     */
    @Override public boolean brewingnotes$known(int index) { return index >= 0 && index < brewingnotes$known.length && brewingnotes$known[index]; }
    @Override public int brewingnotes$active() { return brewingnotes$active; }
    @Override public int brewingnotes$step() { return brewingnotes$step; }
}
