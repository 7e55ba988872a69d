/*
 * Extends the anvil menu with rune upgrades and, on the obsidian anvil only, extraction, which
 * applies when the right slot holds Items.f_42517_. The head hook on createResult builds the
 * result from RuneService.upgrade or ExtractionService.preview using a selection index, sets the
 * cost and skips the rest of createResult. cycle advances that index, mayPickup and onTake replace
 * the take checks and consumption, and wear rolls damage to the block. The tail hook lifts
 * combined enchantments above their usual maximum, and the selection, last-input snapshot and
 * pause flag persist between calls.
 */
package de.obnevio.obsidiananvil.mixin;

import de.obnevio.obsidiananvil.ExtractionService;
import de.obnevio.obsidiananvil.ObsidianAnvilBlock;
import de.obnevio.obsidiananvil.RuneRules;
import de.obnevio.obsidiananvil.RuneSelectionAccess;
import de.obnevio.obsidiananvil.RuneService;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AnvilMenu.class)
public abstract class AnvilUpgradeMixin extends ItemCombinerMenu implements RuneSelectionAccess {

    @Shadow public int f_39000_;
    @Shadow private String f_39001_;

    /**
     * This is an index into the current candidate list. It is reset to 0 when the inputs change
     * and wrapped by cycle.
     */
    @Unique private int obsidiananvil$selection;
    @Unique private ItemStack obsidiananvil$lastSource = ItemStack.f_41583_;
    @Unique private Item obsidiananvil$lastRune;
    @Unique private int obsidiananvil$lastRightCount;
    /**
     * Set after an extraction is taken so that createResult shows no further book. It is cleared
     * by an input change or by cycle.
     */
    @Unique private boolean obsidiananvil$extractionPaused;

    protected AnvilUpgradeMixin(
            MenuType<?> type,
            int id,
            Inventory inventory,
            ContainerLevelAccess access
    ) {
        super(type, id, inventory, access);
    }

    @Shadow public abstract void setMaximumCost(int cost);
    @Shadow public abstract int m_39028_();

    @Unique
    private boolean obsidiananvil$isObsidian() {
        // The fallback false applies when no position is available, which refuses both modes.
        return f_39770_.m_39299_(
                (level, pos) -> level.m_8055_(pos).m_60734_() instanceof ObsidianAnvilBlock,
                false);
    }

    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$upgrade(CallbackInfo callback) {
        ItemStack right = f_39769_.m_8020_(1);
        boolean extraction = right.m_150930_(Items.f_42517_);
        if (!RuneService.isRune(right) && !extraction) return;
        // A rune on an ordinary anvil still continues, gets an empty output below, and replaces
        // the normal result, so runes combine only on the obsidian anvil.
        if (extraction && !obsidiananvil$isObsidian()) return;
        ItemStack source = f_39769_.m_8020_(0);
        // Reset the selection whenever the inputs change
        if (!ItemStack.m_150942_(source, obsidiananvil$lastSource) || right.m_41720_() != obsidiananvil$lastRune || right.m_41613_() != obsidiananvil$lastRightCount) {
            obsidiananvil$selection = 0;
            obsidiananvil$extractionPaused = false;
            obsidiananvil$lastSource = source.m_41777_();
            obsidiananvil$lastRune = right.m_41720_();
            obsidiananvil$lastRightCount = right.m_41613_();
        }
        ItemStack output = ItemStack.f_41583_;
        if (extraction) {
            ExtractionService.Result preview = ExtractionService.preview(source, right, obsidiananvil$selection);
            // A null preview means nothing can be extracted. While paused, the slot stays empty
            // even when a preview exists.
            if (preview != null && !obsidiananvil$extractionPaused) output = preview.book();
        } else output = obsidiananvil$isObsidian() ? RuneService.upgrade(source, right, obsidiananvil$selection) : ItemStack.f_41583_;
        // The rename field applies to rune outputs only: blank text calls m_41787_, and any other
        // text becomes the name.
        if (!extraction && !output.m_41619_() && f_39001_ != null) {
            if (f_39001_.isBlank()) output.m_41787_();
            else output.m_41714_(Component.m_237113_(f_39001_));
        }
        f_39768_.m_6836_(0, output);
        f_39000_ = 1;
        // mayPickup recognises an extraction result by this exact cost. Rune results keep cost 0.
        setMaximumCost(extraction && !output.m_41619_() ? ExtractionService.LEVEL_COST : 0);
        m_38946_();
        // Cancelling at the head also keeps the tail hook below from running for these two modes.
        callback.cancel();
    }

    @Override
    public boolean obsidiananvil$cycle(Player player) {
        if (!obsidiananvil$isObsidian() || !m_6875_(player)) return false;
        ItemStack right = f_39769_.m_8020_(1);
        int count = right.m_150930_(Items.f_42517_)
                ? ExtractionService.candidates(f_39769_.m_8020_(0), right).size()
                : RuneService.candidates(f_39769_.m_8020_(0), right).size();
        // These match the client button's thresholds: at least one extraction candidate or two
        // rune candidates. With count 3, selection 2 wraps to 0, and the pause is lifted so the
        // next choice previews at once.
        if (count < (right.m_150930_(Items.f_42517_) ? 1 : 2)) return false;
        obsidiananvil$extractionPaused = false;
        obsidiananvil$selection = (obsidiananvil$selection + 1) % count;
        m_6640_();
        m_38946_();
        return true;
    }

    @Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$pickup(
            Player player, boolean present, CallbackInfoReturnable<Boolean> callback) {
        // An extraction result is recognised by the extraction item, the extraction cost and a
        // present, non-empty result. Pickup then needs the player's f_36078_ to cover the cost and
        // at least one candidate to remain.
        if (f_39769_.m_8020_(1).m_150930_(Items.f_42517_) && m_39028_() == ExtractionService.LEVEL_COST && present && !f_39768_.m_8020_(0).m_41619_()) {
            callback.setReturnValue(player.f_36078_ >= ExtractionService.LEVEL_COST && !ExtractionService.candidates(f_39769_.m_8020_(0), f_39769_.m_8020_(1)).isEmpty());
            return;
        }
        // Rune pickup needs a present result and a non-empty upgrade of the current inputs. Any
        // other right item keeps the normal check.
        if (!RuneService.isRune(f_39769_.m_8020_(1))) return;
        callback.setReturnValue(
                present
                        && !f_39768_.m_8020_(0).m_41619_()
                        && !RuneService.upgrade(f_39769_.m_8020_(0), f_39769_.m_8020_(1))
                        .m_41619_());
    }

    @Inject(method = "onTake", at = @At("HEAD"), cancellable = true)
    private void obsidiananvil$take(
            Player player, ItemStack result, CallbackInfo callback) {
        if (f_39769_.m_8020_(1).m_150930_(Items.f_42517_) && obsidiananvil$isObsidian()) {
            callback.cancel();
            // The book is rebuilt from the slots rather than taken from the result stack. A
            // non-empty result must match it with count 1, otherwise nothing is taken.
            ExtractionService.Result extracted = ExtractionService.preview(f_39769_.m_8020_(0), f_39769_.m_8020_(1), obsidiananvil$selection);
            if (extracted == null || player.f_36078_ < ExtractionService.LEVEL_COST) return;
            if (!result.m_41619_() && (!ItemStack.m_150942_(extracted.book(), result) || result.m_41613_() != 1)) return;
            float chance = ForgeHooks.onAnvilRepair(player, extracted.book(), f_39769_.m_8020_(0), f_39769_.m_8020_(1));
            player.m_6749_(-ExtractionService.LEVEL_COST);
            f_39769_.m_6836_(0, extracted.remainder());
            f_39769_.m_7407_(1, 1);
            f_39768_.m_6836_(0, ItemStack.f_41583_);
            // The flag is set after the slots are rewritten, so the next book waits for another
            // input change or a cycle.
            obsidiananvil$extractionPaused = true;
            setMaximumCost(0);
            obsidiananvil$wear(player, chance);
            m_38946_();
            return;
        }
        if (!RuneService.isRune(f_39769_.m_8020_(1))) return;
        // The normal take is skipped for every rune. Off the obsidian anvil, or with no valid
        // upgrade, nothing is consumed.
        callback.cancel();
        if (!obsidiananvil$isObsidian()
                || RuneService.upgrade(f_39769_.m_8020_(0), f_39769_.m_8020_(1))
                .m_41619_()) return;
        float chance =
                ForgeHooks.onAnvilRepair(
                        player, result, f_39769_.m_8020_(0), f_39769_.m_8020_(1));
        // One source item and one rune are used. Unlike extraction, no levels are deducted.
        f_39769_.m_7407_(0, 1);
        f_39769_.m_7407_(1, 1);
        f_39768_.m_6836_(0, ItemStack.f_41583_);
        setMaximumCost(0);
        obsidiananvil$wear(player, chance);
        m_38946_();
    }

    @Unique
    private void obsidiananvil$wear(Player player, float chance) {
        f_39770_.m_39292_((level, pos) -> {
            BlockState state = level.m_8055_(pos);
            // Damage is rolled only for a player with f_35937_ false and an obsidian anvil block.
            // A roll below chance, such as 0.1 against 0.12, advances the state through
            // AnvilBlock.m_48824_.
            if (!player.m_150110_().f_35937_
                    && state.m_60734_() instanceof ObsidianAnvilBlock
                    && player.m_217043_().m_188501_() < chance) {
                BlockState next = AnvilBlock.m_48824_(state);
                // A null next state removes the block and sends event 1029. The return skips event
                // 1030, which every other path sends.
                if (next == null) {
                    level.m_7471_(pos, false);
                    level.m_46796_(1029, pos, 0);
                    return;
                }
                level.m_7731_(pos, next, 2);
            }
            level.m_46796_(1030, pos, 0);
        });
    }

    @Inject(method = "createResult", at = @At("TAIL"))
    private void obsidiananvil$keepHighEnchantments(CallbackInfo callback) {
        if (!obsidiananvil$isObsidian() || RuneService.isRune(f_39769_.m_8020_(1))) return;
        ItemStack left = f_39769_.m_8020_(0);
        ItemStack right = f_39769_.m_8020_(1);
        ItemStack output = f_39768_.m_8020_(0);
        if (output.m_41619_()) return;
        Map<Enchantment, Integer> leftLevels = EnchantmentHelper.m_44831_(left);
        Map<Enchantment, Integer> rightLevels = EnchantmentHelper.m_44831_(right);
        Map<Enchantment, Integer> outputLevels = EnchantmentHelper.m_44831_(output);
        // Keep input levels above the normal maximum, capped at five over it
        for (Enchantment enchantment : new ArrayList<>(outputLevels.keySet())) {
            int normalMax = enchantment.m_6586_();
            // Enchantments whose maximum is 1 are left as combined.
            if (normalMax <= 1) continue;
            // The larger input level is capped at normalMax + MAX_TIER and at 255. With normalMax
            // 4 and inputs 7 and 2, the output gets 7 when 4 + MAX_TIER reaches 7, and inputs at
            // or below 4 leave the output unchanged.
            int level =
                    Math.min(
                            Math.min(normalMax + RuneRules.MAX_TIER, 255),
                            Math.max(
                                    leftLevels.getOrDefault(enchantment, 0),
                                    rightLevels.getOrDefault(enchantment, 0)));
            if (level > normalMax) outputLevels.put(enchantment, level);
        }
        EnchantmentHelper.m_44865_(outputLevels, output);
    }
}
