/*
 * Draws the request board screen from flat-colour rectangles and text, and turns button presses
 * into numbered button clicks sent to the server-side menu. Init builds the offer, reward, accept,
 * cancel, swap and deliver buttons. On each client tick, refresh rewrites their labels, tooltips
 * and active flags from the menu's synced values. Background, labels and hover tooltips are then
 * drawn each frame from that same menu state, so the screen keeps no request state of its own.
 */
package dev.steve97.villagerequests;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Self-drawn request board GUI (no vanilla textures).
 */
public final class RequestScreen extends AbstractContainerScreen<RequestMenu> {
	/**
	 * One button per offer slot; the count of 3 matches the offer slots RequestProgress stores and
	 * the bit positions of the done mask.
	 */
	private final Button[] offers = new Button[3];
	private final Button[] rewards = new Button[2];
	private Button accept, cancel, submit, swap;

	public RequestScreen(RequestMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		// The panel is 378 by 232, and every button and drawing call below uses fixed offsets from
		// its top-left corner that assume this size.
		this.f_97726_ = 378;
		this.f_97727_ = 232;
		this.f_97731_ = -1000; // no vanilla inventory label
		// The title sits at (9, 8); the label pass reads these two fields back when it draws the
		// title.
		this.f_97728_ = 9;
		this.f_97729_ = 8;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Offer rows stack 24 px apart starting at y 25; n captures the loop index so each lambda
		// sends its own slot id, 0 to 2.
		for (int i = 0; i < 3; i++) {
			int n = i;
			offers[i] = m_142416_(Button
					.m_253074_(Component.m_237119_(), b -> send(n))
					.m_252987_(f_97735_ + 9, f_97736_ + 25 + i * 24, 108, 20).m_253136_());
		}
		// Reward buttons send ids 20 and 21 and sit side by side just under the notes panel.
		for (int i = 0; i < 2; i++) {
			int n = i;
			rewards[i] = m_142416_(Button
					.m_253074_(Component.m_237119_(), b -> send(20 + n))
					.m_252987_(f_97735_ + 128 + i * 79, f_97736_ + 101, 76, 18).m_253136_());
		}
		// Action ids are 10 accept, 11 cancel, 12 deliver and 13 swap; they must stay in step with
		// how the menu handles a clicked button id.
		accept = m_142416_(Button.m_253074_(tr("accept"), b -> send(10))
				.m_252987_(f_97735_ + 9, f_97736_ + 193, 57, 20).m_253136_());
		cancel = m_142416_(Button.m_253074_(tr("cancel"), b -> send(11))
				.m_252987_(f_97735_ + 68, f_97736_ + 193, 57, 20)
				.m_257505_(Tooltip.m_257550_(tr("cancel_tip"))).m_253136_());
		swap = m_142416_(Button.m_253074_(tr("swap"), b -> send(13))
				.m_252987_(f_97735_ + 127, f_97736_ + 193, 60, 20)
				.m_257505_(Tooltip.m_257550_(tr("swap_tip"))).m_253136_());
		submit = m_142416_(Button.m_253074_(tr("deliver"), b -> send(12))
				.m_252987_(f_97735_ + 199, f_97736_ + 213, 160, 18).m_253136_());
		// Fills in the labels at once so the first frame doesn't show the empty-text offer
		// buttons.
		refresh();
	}

	private static Component tr(String key, Object... args) {
		return Component.m_237110_("gui.villagerequests." + key, args);
	}

	private void send(int id) {
		// Does nothing when there is no client or game-mode handler; otherwise it forwards the id
		// together with the menu's container id.
		if (f_96541_ != null && f_96541_.f_91072_ != null)
			f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
	}

	private Component name(RequestCatalog.Entry e) {
		return Component.m_237115_("request.villagerequests." + e.key() + ".name");
	}

	/** Buttons are rewritten every tick so they track menu-sync data. */
	private void refresh() {
		if (accept == null)
			return; // called before init built the buttons
		for (int i = 0; i < 3; i++) {
			// Bit i of the done mask marks slot i as finished; for example, mask 0b101 puts a tick
			// on slots 0 and 2.
			boolean done = (f_97732_.doneMask() & (1 << i)) != 0;
			Component text = name(RequestCatalog.get(f_97732_.offer(i)));
			offers[i].m_93666_(Component.m_237113_(done ? "\u2713 " : (f_97732_.selection() == i ? "> " : "")).m_7220_(text));
			RequestCatalog.Entry offered = RequestCatalog.get(f_97732_.offer(i));
			MutableComponent tip = Component.m_237119_().m_7220_(text)
					.m_130946_(" \u2014 ").m_7220_(tr("size." + offered.size()));
			// Chain steps are stored zero-based, so step 0 is shown as step 1 of 3.
			if (offered.chainStep() >= 0)
				tip.m_130946_("\n").m_7220_(tr("chain_step", offered.chainStep() + 1, 3));
			if (offered.reputation() > 0)
				tip.m_130946_("\n").m_7220_(tr("rare"));
			offers[i].m_257544_(Tooltip.m_257550_(tip));
			// Offers can't be reselected while a request is accepted.
			offers[i].f_93623_ = f_97732_.accepted() < 0;
		}
		// Accept needs no active request and an unfinished selected slot; with mask 0b010 and
		// selection 1 it stays greyed out.
		accept.f_93623_ = f_97732_.accepted() < 0 && (f_97732_.doneMask() & (1 << f_97732_.selection())) == 0;
		cancel.f_93623_ = f_97732_.accepted() >= 0;
		// Deliver also waits for the menu's ready flag, not just for an accepted request.
		submit.f_93623_ = f_97732_.accepted() >= 0 && f_97732_.ready();
		swap.f_93623_ = f_97732_.canSwap();
		RequestCatalog.Entry e = f_97732_.entry();
		for (int i = 0; i < 2; i++)
			rewards[i].m_93666_(Component.m_237113_(f_97732_.rewardChoice() == i ? "> " : "")
					.m_7220_(tr(i == 0 ? "emeralds" : "supplies", e.emeralds())));
		MutableComponent description = Component.m_237119_();
		for (ItemStack stack : Delivery.supplies(e)) {
			// A separator goes before every item after the first, which is detected by the text
			// built so far being non-empty.
			if (!description.getString().isEmpty())
				description.m_130946_(", ");
			description.m_130946_(stack.m_41613_() + " \u00d7 ").m_7220_(stack.m_41786_());
		}
		rewards[1].m_257544_(Tooltip.m_257550_(description));
	}

	@Override
	protected void m_181908_() {
		super.m_181908_();
		// Refresh runs after the parent's tick so the buttons track the latest synced data.
		refresh();
	}

	@Override
	protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
		int l = f_97735_, t = f_97736_;
		g.m_280509_(l, t, l + f_97726_, t + f_97727_, 0xFF373737); // outline
		g.m_280509_(l + 1, t + 1, l + f_97726_ - 1, t + f_97727_ - 1, 0xFFEEEEEE);
		g.m_280509_(l + 3, t + 3, l + f_97726_ - 3, t + f_97727_ - 3, 0xFFC6C6C6);
		g.m_280509_(l + 123, t + 23, l + 369, t + 98, 0xFFE9DCBB); // notes panel
		for (Slot s : f_97732_.f_38839_) {
			// Slot coordinates mark the item's top-left corner, so the 18 px frame starts one
			// pixel up and to the left. The white square shows only along the bottom-right edge
			// under the dark 17 px one, and the grey fill covers the 16 px inside.
			int x = l + s.f_40220_ - 1, y = t + s.f_40221_ - 1;
			g.m_280509_(x, y, x + 18, y + 18, 0xFFFFFFFF);
			g.m_280509_(x, y, x + 17, y + 17, 0xFF373737);
			g.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics g, int mx, int my) {
		g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
		g.m_280614_(f_96547_, tr("reputation", f_97732_.reputation(),
				ReputationDiscounts.percent(f_97732_.reputation())), 199, 8, 0x2E692E, false);
		RequestCatalog.Entry e = f_97732_.entry();
		// Note panel: the selected offer's name, story and needed items.
		g.m_280614_(f_96547_, name(e), 128, 27, 0x493019, false);
		List<FormattedCharSequence> lines = f_96547_.m_92923_(
				Component.m_237115_("request.villagerequests." + e.key() + ".story"), 232);
		// The story is wrapped at 232 px and capped at three lines so it stays inside the notes
		// panel.
		for (int i = 0; i < Math.min(3, lines.size()); i++)
			g.m_280649_(f_96547_, lines.get(i), 128, 41 + i * 9, 0x594A39, false);
		for (int i = 0; i < e.needs().size(); i++) {
			ItemStack need = e.needs().get(i);
			int x = 128 + i * 78;
			g.m_280480_(need, x, 77);
			int stored = f_97732_.stored(need);
			// The count is clamped to the need, so 70 stored against 64 reads 64/64, and it turns
			// green once the stored amount reaches the need.
			g.m_280056_(f_96547_, Math.min(stored, need.m_41613_()) + "/" + need.m_41613_(),
					x + 19, 82, stored >= need.m_41613_() ? 0x2E692E : 0x493019, false);
		}
		g.m_280614_(f_96547_, tr(f_97732_.hasCrate() ? "crate" : "no_crate"), 9, 123,
				f_97732_.hasCrate() ? 0x404040 : 0x9B2424, false);
		g.m_280614_(f_96547_, f_169604_, 199, 123, 0x404040, false);
		g.m_280614_(f_96547_, tr(f_97732_.accepted() >= 0 ? "active" : "refresh", f_97732_.refreshDays()), 9, 101, 0x404040, false);
		g.m_280614_(f_96547_, tr("theme." + f_97732_.theme()), 9, 113, 0x594A39, false);
		g.m_280614_(f_96547_, Component.m_237113_("+ ").m_7220_(tr("xp", e.xp())), 286, 106, 0x2E692E, false);
		g.m_280614_(f_96547_, tr("completed", f_97732_.completed()), 9, 218, 0x404040, false);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
		m_280273_(g);
		super.m_88315_(g, mx, my, partial);
		m_280072_(g, mx, my);
		// This region covers the reputation line drawn at (199, 8); hovering it shows the discount
		// explanation.
		if (m_6774_(199, 7, 169, 12, mx, my))
			g.m_280245_(f_96547_, f_96547_.m_92923_(tr("discount_tip"), 220), mx, my);
		// Ingredient hovers for whatever needed item is under the cursor.
		RequestCatalog.Entry e = f_97732_.entry();
		for (int i = 0; i < e.needs().size(); i++) {
			if (m_6774_(128 + i * 78, 77, 73, 19, mx, my)) {
				ItemStack need = e.needs().get(i);
				String group = RequestIngredients.label(e, need);
				// No group label means an exact item, so the vanilla item tooltip is shown;
				// otherwise the ingredient group's translated text is shown.
				if (group == null)
					g.m_280153_(f_96547_, need, mx, my);
				else
					g.m_280245_(f_96547_, f_96547_.m_92923_(tr("ingredient." + group), 220), mx, my);
			}
		}
	}
}
