/*
 * Holds a brewing plan for one stand. start() checks the stand and the player, then moves the
 * recipe's ingredients out of the player's inventory into six reserved slots. tick() feeds those
 * ingredients one at a time into stand slot 3 as the bottles reach each stage. step counts
 * finished ingredients, and waiting marks that the current one was inserted but its result has not
 * been seen yet. cancel() returns reserved items to a player, drop() spills them into the world,
 * and save() and load() keep the state in a tag.
 */
package de.obnevio.brewingnotes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

public final class BrewQueue {
    private final BrewingStandBlockEntity stand;
    /**
     * One slot per recipe step, indexed like recipe.ingredients().
     */
    private NonNullList<ItemStack> reserved = NonNullList.m_122780_(6, ItemStack.f_41583_);
    private String recipeKey = "";
    private int step;
    private boolean waiting;

    public BrewQueue(BrewingStandBlockEntity stand) {
        this.stand = stand;
    }

    /**
     * Catalog id of the queued recipe, or -1 when recipeKey matches no catalog entry.
     */
    public int active() {
        BrewCatalog.Recipe recipe = BrewCatalog.byKey(recipeKey);
        return recipe == null ? -1 : BrewCatalog.id(recipe);
    }

    public int step() {
        return step;
    }

    public boolean start(Player player, BrewCatalog.Recipe recipe, int time) {
        // Leftover reserved items block a new start, so the copy loop below never overwrites them.
        if (active() >= 0 || reserved.stream().anyMatch(stack -> !stack.m_41619_()) || time > 0 || !stand.m_8020_(3).m_41619_() || !Discoveries.knows(player, recipe)) {
            return false;
        }

        int bottles = 0;

        for (int slot = 0; slot < 3; slot++) {
            ItemStack bottle = stand.m_8020_(slot);
            if (bottle.m_41619_()) {
                continue;
            }
            // Each filled bottle slot must hold the f_42589_ item with the same potion that
            // water() uses, or nothing is taken.
            if (!bottle.m_150930_(Items.f_42589_) || PotionUtils.m_43579_(bottle) != Potions.f_43599_) {
                return false;
            }
            bottles++;
        }

        if (bottles == 0) {
            return false;
        }

        // Repeats are counted, so [A, B, A] needs two A and one B. All checks finish before any
        // item is removed, so a refusal leaves the inventory untouched.
        Map<Item, Integer> needed = new HashMap<>();
        for (Item ingredient : recipe.ingredients()) {
            needed.merge(ingredient, 1, Integer::sum);
        }

        for (Map.Entry<Item, Integer> need : needed.entrySet()) {
            int found = 0;
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(need.getKey())) {
                    found += stack.m_41613_();
                }
            }
            if (found < need.getValue()) {
                return false;
            }
        }

        // Take one of each ingredient out of the inventory and hold it until its step comes
        for (int index = 0; index < recipe.ingredients().size(); index++) {
            Item ingredient = recipe.ingredients().get(index);
            for (int slot = 0; slot < player.m_150109_().f_35974_.size(); slot++) {
                if (player.m_150109_().m_8020_(slot).m_150930_(ingredient)) {
                    // Takes one item from the first matching slot into reserved[index]; the count
                    // above leaves a match for each step.
                    reserved.set(index, player.m_150109_().m_7407_(slot, 1));
                    break;
                }
            }
        }

        recipeKey = recipe.key();
        step = 0;
        waiting = false;
        player.m_150109_().m_6596_();
        stand.m_6596_();
        return true;
    }

    public void tick(int time) {
        BrewCatalog.Recipe recipe = BrewCatalog.byKey(recipeKey);
        if (recipe == null || time > 0) {
            return;
        }

        // After an ingredient was inserted, advance only once the bottles hold the expected result
        if (waiting) {
            ItemStack expected = BrewCatalog.water();
            for (int index = 0; index <= step && index < recipe.ingredients().size(); index++) {
                expected = PotionBrewing.m_43529_(new ItemStack(recipe.ingredients().get(index)), expected);
            }

            boolean matching = false;
            // Any filled bottle that is off the expected stage stalls the queue, and a stand with
            // only empty slots does not advance.
            for (int slot = 0; slot < 3; slot++) {
                if (stand.m_8020_(slot).m_41619_()) {
                    continue;
                }
                if (!BrewCatalog.key(stand.m_8020_(slot)).equals(BrewCatalog.key(expected))) {
                    return;
                }
                matching = true;
            }

            if (!matching) {
                return;
            }

            // There is no return here, so the next ingredient can be inserted on the same tick.
            step++;
            waiting = false;
            stand.m_6596_();
        }

        // With every step done, the plan ends and the stand is free for start() again.
        if (step >= recipe.ingredients().size()) {
            recipeKey = "";
            step = 0;
            stand.m_6596_();
            return;
        }

        if (!stand.m_8020_(3).m_41619_()) {
            return;
        }

        // The bottles must still be at the stage before this step, which is water brewed with
        // ingredients 0 through step-1; at step 0, that is plain water().
        ItemStack expected = BrewCatalog.water();
        for (int index = 0; index < step; index++) {
            expected = PotionBrewing.m_43529_(new ItemStack(recipe.ingredients().get(index)), expected);
        }

        int bottles = 0;
        for (int slot = 0; slot < 3; slot++) {
            if (stand.m_8020_(slot).m_41619_()) {
                continue;
            }
            if (!BrewCatalog.key(stand.m_8020_(slot)).equals(BrewCatalog.key(expected))) {
                return;
            }
            bottles++;
        }

        if (bottles == 0 || reserved.get(step).m_41619_()) {
            return;
        }

        // The reserved stack goes into slot 3 and its reserve slot is emptied so it is never
        // inserted twice; waiting then holds further inserts until the result appears.
        stand.m_6836_(3, reserved.get(step));
        reserved.set(step, ItemStack.f_41583_);
        waiting = true;
        stand.m_6596_();
    }

    public void cancel(Player player) {
        for (int index = 0; index < reserved.size(); index++) {
            ItemStack stack = reserved.get(index);
            if (stack.m_41619_()) {
                continue;
            }
            // Items that m_36054_ cannot place in the inventory are passed to player.m_36176_
            // instead.
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
            reserved.set(index, ItemStack.f_41583_);
        }
        recipeKey = "";
        step = 0;
        waiting = false;
        stand.m_6596_();
    }

    public void drop() {
        Level level = stand.m_58904_();
        // Nothing is spilled or reset when there is no level or the level's f_46443_ flag is set.
        if (level == null || level.f_46443_) {
            return;
        }
        BlockPos position = stand.m_58899_();
        for (ItemStack stack : reserved) {
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, position.m_123341_() + 0.5, position.m_123342_() + 0.5, position.m_123343_() + 0.5, stack);
            }
        }
        reserved = NonNullList.m_122780_(6, ItemStack.f_41583_);
        recipeKey = "";
        step = 0;
        waiting = false;
        stand.m_6596_();
    }

    public void save(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        ContainerHelper.m_18973_(data, reserved);
        data.m_128359_("Recipe", recipeKey);
        data.m_128405_("Step", step);
        data.m_128379_("Waiting", waiting);
        tag.m_128365_("BrewingNotesQueue", data);
    }

    public void load(CompoundTag tag) {
        CompoundTag data = tag.m_128469_("BrewingNotesQueue");
        reserved = NonNullList.m_122780_(6, ItemStack.f_41583_);
        ContainerHelper.m_18980_(data, reserved);
        recipeKey = data.m_128461_("Recipe");
        // Step is clamped to 0 through 6, so it never indexes past the six reserved slots; step 6
        // is always at least the ingredient count and ends the plan first.
        step = Math.max(0, Math.min(6, data.m_128451_("Step")));
        waiting = data.m_128471_("Waiting");
    }
}
