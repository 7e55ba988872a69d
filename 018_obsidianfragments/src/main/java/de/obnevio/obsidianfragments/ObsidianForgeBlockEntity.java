/*
 * Runs a two-lane furnace: each server tick it moves one fuel item from slot 1 into a
 * ForgeThermalState, looks up a smelting or blasting recipe for each lane, and advances both lanes
 * with the units the thermal state returns. Lane 0 reads slot 0 and writes slot 2, lane 1 reads
 * slot 4 and writes slot 5, and slot 3 collects emptied containers. progressUnits, requiredUnits
 * and lastRecipe are shared by the tick, the container setters, the ContainerData view and
 * save/load, so a change of input or recipe resets that lane. Finished crafts are counted per
 * recipe id in usedRecipes until dropExperience turns them into experience and recipe unlocks.
 */
package de.obnevio.obsidianfragments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public final class ObsidianForgeBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {

    /**
     * One lazily built SidedInvWrapper per face; it is filled by createItemHandlers and emptied by
     * invalidateCaps, so the map only holds handlers between those two calls.
     */
    private final Map<Direction, LazyOptional<IItemHandler>> itemHandlers = new EnumMap<>(Direction.class);

    /**
     * Each wrapper is bound to its own side, so automation only sees the slots m_7071_ returns for
     * that face.
     */
    private void createItemHandlers() {
        for (Direction side : Direction.values()) {
            itemHandlers.put(side, LazyOptional.of(() -> new SidedInvWrapper(this, side)));
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only a non-null face gets the sided item handler, and only while m_58901_ is false;
        // every other request falls through to the superclass.
        if (!this.m_58901_() && cap == ForgeCapabilities.ITEM_HANDLER && side != null) {
            LazyOptional<IItemHandler> handler = itemHandlers.get(side);
            if (handler != null) {
                return handler.cast();
            }
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating before clearing tells any holder of a handler that it is stale; reviveCaps
        // has to rebuild the map afterwards.
        itemHandlers.values().forEach(LazyOptional::invalidate);
        itemHandlers.clear();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        createItemHandlers();
    }

    /**
     * Six slots: 0 and 4 are the lane inputs, 1 is fuel, 2 and 5 are the lane outputs, 3 holds
     * emptied containers.
     */
    private NonNullList<ItemStack> items = NonNullList.m_122780_(6, ItemStack.f_41583_);
    private ForgeThermalState thermal = new ForgeThermalState();
    // Progress is tracked in thousandths of a cooking tick.
    private final int[] progressUnits = new int[2];
    /**
     * Defaults to 200 cooking ticks (200 * 1000 units) until a recipe sets a lane's own value.
     */
    private final int[] requiredUnits = {200000, 200000};
    /**
     * The recipe id each lane is currently working on; comparing against it each tick is how a
     * recipe change is detected.
     */
    private final ResourceLocation[] lastRecipe = new ResourceLocation[2];

    /**
     * Maps a lane (0 or 1) to its input slot; any value other than 0 is treated as lane 1.
     */
    private static int inputSlot(int lane) {
        return lane == 0 ? 0 : 4;
    }

    private static int outputSlot(int lane) {
        return lane == 0 ? 2 : 5;
    }
    /**
     * Count of finished crafts per recipe id, kept until experience is paid out and saved under
     * "RecipesUsed".
     */
    private final Map<ResourceLocation, Integer> usedRecipes = new HashMap<>();

    public boolean dismantling;
    /**
     * Read-only view synced to the menu; indices 0 and 1 are lava and heat, 2 and 4 are lane 0 and
     * 1 progress, 3 and 5 are lane 0 and 1 recipe flags.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> thermal.lava();
                case 1 -> thermal.heat();
                // Progress is scaled to 0..1000: for example 50000 of 200000 units gives 50000 *
                // 1000 / 200000 = 250; the long math avoids int overflow and the max(1, …) guards
                // against division by zero.
                case 2, 4 -> { int lane = (index - 2) / 2;
                    yield (int) Math.min(1000L, progressUnits[lane] * 1000L / Math.max(1, requiredUnits[lane])); }
                // Index 3 maps to lane 0 and index 5 to lane 1; the value is 1 while a recipe is
                // remembered for that lane.
                case 3, 5 -> lastRecipe[(index - 3) / 2] == null ? 0 : 1;
                default -> 0;
            };
        }

        // Writes from the client are ignored; every value is derived from server state.
        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            return 6;
        }
    };

    public ObsidianForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ObsidianFragments.FORGE_ENTITY.get(), pos, state);
        createItemHandlers();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.obsidianfragments.forge");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory player, Player owner) {
        return new ObsidianForgeMenu(id, player, this, data, ContainerLevelAccess.m_39289_(f_58857_, f_58858_));
    }

    @Override
    public int m_6643_() {
        return 6;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) {
            if (!s.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack r = ContainerHelper.m_18969_(items, slot, count);
        if (!r.m_41619_()) {
            m_6596_();
        }
        return r;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack r = ContainerHelper.m_18966_(items, slot);
        if (!r.m_41619_()) {
            m_6596_();
        }
        return r;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {

        // Putting a different item into an input slot discards that lane's progress and forgets
        // its recipe, so a half-finished craft cannot carry over to a new item.
        if ((slot == 0 || slot == 4) && !ItemStack.m_150942_(items.get(slot), stack)) {
            int lane = slot == 0 ? 0 : 1;
            progressUnits[lane] = 0;
            lastRecipe[lane] = null;
        }
        items.set(slot, stack);
        // The stack is stored first and then trimmed in place to the container limit.
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while this entity is still the one at its position and the player is within
        // 8 blocks (squared distance 64) of the block centre.
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6211_() {
        items.clear();
        // Resetting progress and recipes with the items keeps a cleared forge from resuming a
        // craft.
        Arrays.fill(progressUnits, 0);
        Arrays.fill(lastRecipe, null);
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Both inputs accept anything; the fuel slot accepts only Items.f_42448_; outputs and slot
        // 3 reject insertion.
        return slot == 0 || slot == 4 || (slot == 1 && stack.m_150930_(Items.f_42448_));
    }

    @Override
    public int[] m_7071_(Direction side) {
        
        // Bottom face exposes the two outputs and the emptied containers, top face the two inputs,
        // every side face only the fuel slot.
        return side == Direction.DOWN ? new int[]{2, 5, 3} : side == Direction.UP ? new int[]{0, 4} : new int[]{1};
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        return m_7013_(slot, stack);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Extraction through any face is limited to the outputs and slot 3, whatever the face.
        return slot == 2 || slot == 5 || slot == 3;
    }

    /**
     * Feeds the thermal state directly, bypassing the fuel slot; returns false when the thermal
     * state refuses the bucket.
     */
    public boolean addLavaBucket() {
        if (!thermal.addBucket()) {
            return false;
        }
        m_6596_();
        updateVisuals();
        return true;
    }

    private void consumeBucket() {
        ItemStack fuel = items.get(1);            
        ItemStack empty = items.get(3);       
        // Nothing happens unless the fuel slot holds Items.f_42448_, the thermal state has room,
        // and slot 3 is empty or holds Items.f_42446_ below its stack limit.
        if (!fuel.m_150930_(Items.f_42448_) || !thermal.canAddBucket()
                || !(empty.m_41619_() || (empty.m_150930_(Items.f_42446_) && empty.m_41613_() < empty.m_41741_()))) {
            return;
        }
        thermal.addBucket();
        fuel.m_41774_(1);
        if (empty.m_41619_()) {
            // A new stack is created when slot 3 is empty; otherwise the existing stack grows by
            // one.
            items.set(3, new ItemStack(Items.f_42446_));
        } else {
            empty.m_41769_(1);
        }
        m_6596_();
    }

    /**
     * A lane can craft only with a non-empty result, a non-empty input, and room in its output
     * slot.
     */
    private boolean canSmelt(int lane, ItemStack result) {
        if (result.m_41619_() || items.get(inputSlot(lane)).m_41619_()) {
            return false;
        }
        ItemStack output = items.get(outputSlot(lane));
        if (output.m_41619_()) {
            // With an empty output the result only has to fit its own stack limit.
            return result.m_41613_() <= result.m_41741_();    
        }
        // Otherwise the output must match the result in item and components, and the sum must fit
        // both the container limit and the item's stack size, e.g. 63 + 1 fits a 64-stack but 64 +
        // 1 does not.
        return ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= Math.min(m_6893_(), output.m_41741_());
    }

    /**
     * All logic runs on the server; on the client the ticker does nothing.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ObsidianForgeBlockEntity blockEntity) {
        if (!level.f_46443_) {
            blockEntity.serverTick();
        }
    }

    // Smelting recipes take precedence; blasting recipes are the fallback.
    private AbstractCookingRecipe findRecipe(int lane) {
        // The lookup container wraps the input stack itself rather than a copy.
        SimpleContainer input = new SimpleContainer(items.get(inputSlot(lane)));
        Optional<SmeltingRecipe> normal = f_58857_.m_7465_().m_44015_(RecipeType.f_44108_, input, f_58857_);
        if (normal.isPresent()) {
            return normal.get();
        }
        return f_58857_.m_7465_().m_44015_(RecipeType.f_44109_, input, f_58857_).orElse(null);
    }

    /**
     * Fuel goes into the thermal state before recipes are evaluated, so a newly inserted fuel item
     * can count in the same tick.
     */
    private void serverTick() {
        consumeBucket();
        AbstractCookingRecipe[] recipes = new AbstractCookingRecipe[2];
        ItemStack[] results = {ItemStack.f_41583_, ItemStack.f_41583_};
        for (int lane = 0; lane < 2; lane++) {
            recipes[lane] = findRecipe(lane);
            if (recipes[lane] != null) {
                // The result is copied so that later count changes cannot alter the recipe's own
                // stack.
                results[lane] = recipes[lane].m_8043_(f_58857_.m_9598_()).m_41777_();
            }
        }
        processRecipes(recipes, results);
        m_6596_();
        updateVisuals();
    }

    private void processRecipes(AbstractCookingRecipe[] recipes, ItemStack[] results) {
        boolean[] work = new boolean[2];
        for (int lane = 0; lane < 2; lane++) {
            AbstractCookingRecipe recipe = recipes[lane];
            ResourceLocation id = recipe == null ? null : recipe.m_6423_();
            // A change of recipe id, including to or from null, restarts the lane at zero.
            if (!Objects.equals(id, lastRecipe[lane])) {
                progressUnits[lane] = 0;
                lastRecipe[lane] = id;
                if (recipe != null) {
                    // Blasting recipes take twice their cooking time here; the time is clamped to
                    // 1..1,000,000 ticks before scaling by 1000, so the product fits an int (at
                    // most 1e9). Example: a blasting time of 100 gives 200 ticks, i.e. 200000
                    // units.
                    long time = (long) recipe.m_43753_() * (recipe instanceof BlastingRecipe ? 2 : 1);
                    // When the recipe becomes null, requiredUnits keeps its previous value.
                    requiredUnits[lane] = (int) Math.max(1L, Math.min(1_000_000L, time)) * 1000;
                }
            }
            // A lane works only when it has a recipe and its output has room.
            work[lane] = recipe != null && canSmelt(lane, results[lane]);
        }
        // The thermal state is told whether any lane is working and returns how many units it
        // yields this tick.
        int units = thermal.tick(work[0] || work[1]);
        for (int lane = 0; lane < 2; lane++) {
            if (units > 0 && work[lane]) {
                // Each working lane receives the full amount; the units are not split between
                // lanes.
                progressUnits[lane] += units;
                if (progressUnits[lane] >= requiredUnits[lane]) {
                    // Leftover units carry into the next item, but at most one item finishes per
                    // lane per tick even if the units cover several.
                    progressUnits[lane] -= requiredUnits[lane];
                    items.get(inputSlot(lane)).m_41774_(1);
                    int out = outputSlot(lane);
                    if (items.get(out).m_41619_()) {
                        items.set(out, results[lane].m_41777_());
                    } else {
                        items.get(out).m_41769_(results[lane].m_41613_());
                    }
                    // Every finished craft is counted for later experience.
                    usedRecipes.merge(recipes[lane].m_6423_(), 1, Integer::sum);
                }
            }
            // Without a recipe the lane's progress is always zero.
            if (recipes[lane] == null) {
                progressUnits[lane] = 0;
            }
        }
    }

    /**
     * Only on the server, and only while this position still holds the forge block, is the lit
     * state and fill level pushed into block state.
     */
    private void updateVisuals() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        BlockState own = f_58857_.m_8055_(f_58858_);
        if (!own.m_60713_(ObsidianFragments.FORGE_BLOCK.get())) {
            return;
        }
        // The flame shows once heat reaches ForgeThermalState.MIN_HEAT.
        boolean lit = thermal.heat() >= ForgeThermalState.MIN_HEAT;
        int fill = thermal.visualFill();
        // The forge spans this block and its clockwise neighbour.
        for (BlockPos pos : List.of(f_58858_, f_58858_.m_121945_(own.m_61143_(ObsidianForgeBlock.FACING).m_122427_()))) {
            BlockState state = f_58857_.m_8055_(pos);
            // The neighbour is updated only if it is also a forge block facing the same way;
            // otherwise it is skipped.
            if (!state.m_60713_(ObsidianFragments.FORGE_BLOCK.get()) || state.m_61143_(ObsidianForgeBlock.FACING) != own.m_61143_(ObsidianForgeBlock.FACING)) {
                continue;
            }
            BlockState next = state.m_61124_(ObsidianForgeBlock.LIT, lit).m_61124_(ObsidianForgeBlock.FILL, fill);
            // Setting block state only when it differs avoids a block update every tick; flag 3 is
            // passed with each update.
            if (!next.equals(state)) {
                f_58857_.m_7731_(pos, next, 3);
            }
        }
    }

    public void awardExperience(Player player) {
        dropExperience(player.m_20182_(), player);
    }

    /**
     * Pays out all counted crafts at once: on a non-server level it returns without touching
     * usedRecipes.
     */
    public void dropExperience(Vec3 at, @Nullable Player player) {
        if (!(f_58857_ instanceof ServerLevel server)) {
            return;
        }
        double total = 0;
        List<Recipe<?>> unlock = new ArrayList<>();
        for (Map.Entry<ResourceLocation, Integer> entry : usedRecipes.entrySet()) {
            // Recipe ids that no longer resolve are skipped for both experience and unlocks, yet
            // are still cleared below.
            Optional<? extends Recipe<?>> found = server.m_7465_().m_44043_(entry.getKey());
            if (found.isPresent()) {
                Recipe<?> r = found.get();
                unlock.add(r);
                if (r instanceof AbstractCookingRecipe cooking) {
                    // Experience per craft times the number of crafts, e.g. 3 crafts at 0.7 give
                    // 2.1.
                    total += entry.getValue() * cooking.m_43750_();
                }
            }
        }
        // The fractional part is paid as one extra point with that probability: 2.1 gives 2, plus
        // 1 with a 10% chance.
        int xp = (int) Math.floor(total);
        if (server.f_46441_.m_188500_() < total - xp) {
            xp++;
        }
        if (xp > 0) {
            ExperienceOrb.m_147082_(server, at, xp);
        }
        if (player != null) {
            player.m_7281_(unlock);
        }
        // Clearing afterwards means each craft is rewarded once, whether or not a player received
        // the unlocks.
        usedRecipes.clear();
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Lava", thermal.lava());
        tag.m_128405_("Heat", thermal.heat());
        tag.m_128405_("Burn", thermal.burn());
        tag.m_128405_("Cooling", thermal.cooling());
        for (int lane = 0; lane < 2; lane++) {
            // Lane 0 keys have no suffix and lane 1 keys end in "2".
            String suffix = lane == 0 ? "" : "2";
            tag.m_128405_("ProgressUnits" + suffix, progressUnits[lane]);
            tag.m_128405_("RequiredUnits" + suffix, requiredUnits[lane]);
            if (lastRecipe[lane] != null) {
                tag.m_128359_("Recipe" + suffix, lastRecipe[lane].toString());
            }
        }
        CompoundTag recipes = new CompoundTag();
        usedRecipes.forEach((id, n) -> recipes.m_128405_(id.toString(), n));
        tag.m_128365_("RecipesUsed", recipes);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The item list is rebuilt first so slots absent from the tag load as empty.
        items = NonNullList.m_122780_(6, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        thermal = ForgeThermalState.restore(tag.m_128451_("Lava"), tag.m_128451_("Heat"),
                tag.m_128451_("Burn"), tag.m_128451_("Cooling"));
        for (int lane = 0; lane < 2; lane++) {
            String suffix = lane == 0 ? "" : "2";
            // A stored required value is clamped to 1000..1,000,000,000, matching the range
            // processRecipes can produce; a missing key falls back to 200000.
            requiredUnits[lane] = tag.m_128441_("RequiredUnits" + suffix)
                    ? Math.max(1000, Math.min(1_000_000_000, tag.m_128451_("RequiredUnits" + suffix))) : 200000;
            // Progress is clamped into 0..requiredUnits so a bad tag cannot overshoot or go
            // negative.
            progressUnits[lane] = Math.max(0, Math.min(requiredUnits[lane], tag.m_128451_("ProgressUnits" + suffix)));
            lastRecipe[lane] = ResourceLocation.m_135820_(tag.m_128461_("Recipe" + suffix));
        }
        usedRecipes.clear();
        CompoundTag recipes = tag.m_128469_("RecipesUsed");
        // Entries whose key does not parse or whose count is not positive are dropped.
        for (String key : recipes.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id != null && recipes.m_128451_(key) > 0) {
                usedRecipes.put(id, recipes.m_128451_(key));
            }
        }
    }
}
