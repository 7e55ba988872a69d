/*
 * Tests the obsidian fragments content in a booted server with one player: ore generation by
 * height band and depth, ore drops, tool speed and tier order, sword bleeding, the armour lava
 * guard, the forge, paired chests, glass tint and the handbook with the creative tabs. The helpers
 * build blocks with fill and locate them with find, collect entities with dropped, and act through
 * hold and click. JUnit makes a new instance for each test, so the field initializers boot a fresh
 * server each time.
 */
package de.obnevio.obsidianfragments;

import static de.obnevio.obsidianfragments.ObsidianFragments.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.obnevio.obsidianfragments.client.ObsidianChestScreen;
import de.obnevio.obsidianfragments.client.ObsidianHandbookScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.event.entity.player.PlayerEvent;

class ObsidianFragmentsTest {
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = server.player();

    /**
     * Fills the box with the block's default state, both corners included.
     */
    private void fill(int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        for (var x = x0; x <= x1; x++) for (var y = y0; y <= y1; y++) for (var z = z0; z <= z1; z++)
            level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    /**
     * Scans one chunk column, x from x0 to x0 + 15 and z from 0 to 15, between heights y0 and y1.
     * Returns the positions that hold the block, mapped through m_7949_.
     */
    private List<BlockPos> find(Block block, int x0, int y0, int y1) {
        return ((java.util.Collection<BlockPos>) BlockPos.m_121940_(new BlockPos(x0, y0, 0), new BlockPos(x0 + 15, y1, 15))).stream().filter(p -> level.m_8055_(p).m_60713_(block)).map(BlockPos::m_7949_).toList();
    }

    private <T extends Entity> List<T> dropped(Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private void hold(Item item) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /**
     * Uses the held stack on the top face of pos, the same way a player click would.
     */
    private void click(BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void lavaOreGrowsOnExposedRockNearLavaOncePerBand() {
        // Band -1: stone over a cave with lava; band 0: deepslate over another.
        fill(0, -20, 0, 15, -10, 15, Blocks.f_50069_);
        fill(0, 10, 0, 15, 20, 15, Blocks.f_152550_);
        for (var y : new int[] {-15, 15}) {
            fill(0, y, 0, 15, y, 15, Blocks.f_50016_);
            level.m_46597_(new BlockPos(8, y, 8), Blocks.LAVA.m_49966_());
        }
        level.decorate(new ChunkPos(0, 0));
        final var stone = find(ORE.get(), 0, -20, -10);
        final var deep = find(DEEPSLATE_ORE.get(), 0, 10, 20);
        assertTrue(stone.size() >= 1 && stone.size() <= 3 && deep.size() >= 1 && deep.size() <= 3, stone + " " + deep);
        // Math.abs(y + 15) == 1 allows only y -16 and -14, the rock faces just under and over the
        // air layer. Each ore must also be within 6 blocks of the lava on x and z.
        for (var p : stone) assertTrue(Math.abs(p.m_123341_() - 8) <= 6 && Math.abs(p.m_123343_() - 8) <= 6 && Math.abs(p.m_123342_() + 15) == 1, p.toString());
        level.decorate(new ChunkPos(0, 0));
        assertEquals(stone, find(ORE.get(), 0, -20, -10), "served bands get no more");
    }

    @Test
    void deepOreOnlyBelowMinus150() {
        // Lowers the world floor so stone can reach down to -400 in chunk 1, x 16 to 31.
        level.setMinBuildHeight(-400);
        fill(16, -400, 0, 31, -100, 15, Blocks.f_50069_);
        level.decorate(new ChunkPos(1, 0));
        final var ores = find(ORE.get(), 16, -400, -100);
        assertFalse(ores.isEmpty());
        assertTrue(ores.stream().allMatch(p -> p.m_123342_() <= -150));
        final var r = level.f_46441_;
        final var ore = ORE.get().m_49966_();
        // Placement fails at -149, above the -150 limit, and on a spot next to an ore already
        // placed.
        assertFalse(DeepOreFeature.placeBounded(level, new BlockPos(20, -149, 5), r, ore), "too high");
        assertFalse(DeepOreFeature.placeBounded(level, ores.get(0).m_7494_(), r, ore), "touches ore");
        // The depth chance is 0 at -149 and 0.75 at -225.
        assertEquals(0f, DeepOreFeature.depthChance(-149));
        assertEquals(0.75f, DeepOreFeature.depthChance(-225));
    }

    @Test
    void oreDropsFragmentsAndExperienceForAnIronOrBetterPickaxe() {
        final var pos = new BlockPos(0, 70, 0);
        level.m_46597_(pos, ORE.get().m_49966_());
        hold(PICKAXE.get());
        player.breakBlock(pos);
        final var count = dropped(ItemEntity.class).get(0).m_32055_();
        assertTrue(count.m_150930_(FRAGMENT.get()) && count.m_41613_() >= 2 && count.m_41613_() <= 3, count.toString());
        final var xp = dropped(ExperienceOrb.class).get(0).value();
        assertTrue(xp >= 2 && xp <= 5);
        for (var tool : List.of(Items.f_41852_, SWORD.get())) {
            level.m_46597_(pos, ORE.get().m_49966_());
            hold(tool);
            player.breakBlock(pos);
        }
        // Only the stack from the pickaxe break is on the ground, since the two later breaks added
        // none.
        assertEquals(1, dropped(ItemEntity.class).size(), "hand and sword drop nothing");
        assertEquals(0, ObsidianFragmentYield.count(new ItemStack(SHOVEL.get()), level.f_46441_));
    }

    @Test
    void pickaxeMinesObsidianAtTwiceDiamondSpeedAndTierSortsAboveDiamond() {
        hold(PICKAXE.get());
        // Both events start at 8.5; only the one on the f_50080_ block must end at 16, and stone
        // keeps 8.5.
        final var onObsidian = new PlayerEvent.BreakSpeed(player, Blocks.f_50080_.m_49966_(), 8.5f);
        final var onStone = new PlayerEvent.BreakSpeed(player, Blocks.f_50069_.m_49966_(), 8.5f);
        MinecraftForge.EVENT_BUS.post(onObsidian);
        MinecraftForge.EVENT_BUS.post(onStone);
        assertEquals(16f, onObsidian.getNewSpeed(), 1e-4);
        assertEquals(8.5f, onStone.getNewSpeed());
        assertEquals("Mines obsidian twice as fast as diamond", new ItemStack(PICKAXE.get()).m_41651_(player, null).get(1).getString());
        final var tiers = TierSortingRegistry.getSortedTiers();
        // The tool tier must sort strictly between diamond and netherite.
        assertTrue(tiers.indexOf(net.minecraft.world.item.Tiers.DIAMOND) < tiers.indexOf(ObsidianMaterials.TOOL)
                && tiers.indexOf(ObsidianMaterials.TOOL) < tiers.indexOf(net.minecraft.world.item.Tiers.NETHERITE));
    }

    @Test
    void swordHitMakesTheTargetBleedTwice() {
        final var attacker = new ServerPlayer(level);
        attacker.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(SWORD.get()));
        // Here the direct source is the victim and the attacker only causes the damage, so no
        // bleeding starts.
        player.m_6469_(new DamageSource(DamageTypes.f_268464_, player, attacker), 4);
        assertFalse(player.m_21023_(BLEEDING.get()), "not a direct hit");
        player.m_6469_(new DamageSource(DamageTypes.f_268464_, attacker, attacker), 4);
        // A direct sword hit for 4 leaves the target at 12 health.
        assertEquals(12f, player.m_21223_());
        for (var i = 0; i < 80; i++) player.m_8119_();
        // After 80 ticks health is 10, two points lower, and the effect has ended.
        assertEquals(10f, player.m_21223_());
        assertFalse(player.m_21023_(BLEEDING.get()));
    }

    @Test
    void fullArmorSetGuardsAgainstLavaOncePerCharge() {
        final var lava = new DamageSource(DamageTypes.f_268546_, null, null);
        // Without armour, lava damage lands.
        assertTrue(player.m_6469_(lava, 1), "no armour");
        for (var piece : List.of(HELMET, CHESTPLATE, LEGGINGS, BOOTS)) player.m_8061_(((net.minecraft.world.item.ArmorItem) piece.get()).slot(), new ItemStack(piece.get()));
        player.getPersistentData().m_128473_("obsidianfragments_lava_guard");
        level.m_46597_(player.m_20183_(), Blocks.LAVA.m_49966_());
        player.m_8119_();
        // With all four pieces on and standing in lava for one tick, the next lava damage is
        // refused.
        assertFalse(player.m_6469_(lava, 1));
        for (var i = 0; i < 60; i++) player.m_8119_();
        // After 60 more ticks the same damage lands again, as the charge is used up.
        assertTrue(player.m_6469_(lava, 1), "protection ran out, charge spent");
        // The shield's m_6832_ check accepts the ingot but not the fragment.
        assertTrue(SHIELD.get().m_6832_(new ItemStack(SHIELD.get()), new ItemStack(INGOT.get())));
        assertFalse(SHIELD.get().m_6832_(new ItemStack(SHIELD.get()), new ItemStack(FRAGMENT.get())));
    }

    @Test
    void forgeTakesLavaSmeltsFragmentsAndPaysExperience() {
        final var pos = new BlockPos(0, 64, 0);
        player.setFacing(Direction.SOUTH);
        hold(FORGE_ITEM.get());
        click(pos);
        final var tank = pos.m_121945_(Direction.EAST);
        assertEquals(ObsidianForgeBlock.Part.TANK, level.m_8055_(tank).m_61143_(ObsidianForgeBlock.PART));
        for (var i = 0; i < 5; i++) {
            hold(Items.f_42448_);
            click(tank);
        }
        assertEquals(Items.f_42448_, player.m_21205_().m_41720_(), "fifth bucket stays");
        assertEquals("The lava tank is full", player.messages().get(player.messages().size() - 1).getString());
        assertEquals(16, level.m_8055_(tank).m_61143_(ObsidianForgeBlock.FILL));
        final var forge = (ObsidianForgeBlockEntity) level.m_7702_(pos);
        forge.m_6836_(0, new ItemStack(FRAGMENT.get()));
        for (var i = 0; i < 200; i++) server.tick();
        assertTrue(forge.m_8020_(2).m_150930_(INGOT.get()) && forge.m_8020_(0).m_41619_());
        assertTrue(level.m_8055_(pos).m_61143_(ObsidianForgeBlock.LIT));
        hold(Items.f_41852_);
        click(tank);
        // The menu is opened through the tank, and moving slot 2 out is what pays the experience.
        player.f_36096_.m_7648_(player, 2);
        assertEquals(1, dropped(ExperienceOrb.class).get(0).value());
        assertTrue(player.recipes().contains(new ResourceLocation(ID, "obsidian_ingot_from_smelting")));
        player.breakBlock(tank);
        assertTrue(level.m_8055_(pos).m_60795_() && level.m_8055_(tank).m_60795_());
    }

    @Test
    void chestsPairIntoOneLargeMenu() {
        final var pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, OBSIDIAN_CHEST.get().m_49966_());
        hold(Items.f_41852_);
        click(pos);
        // A single chest gives 36 inventory slots and 47 chest slots; slot 36 must share slot 0's
        // x position.
        assertEquals(36 + 47, player.f_36096_.f_38839_.size());
        assertEquals(player.f_36096_.m_38853_(36).f_40220_, player.f_36096_.m_38853_(0).f_40220_, "inventory under the chest columns");
        level.m_46597_(pos.m_7918_(1, 0, 0), OBSIDIAN_CHEST.get().m_49966_());
        ((net.minecraft.world.Container) level.m_7702_(pos.m_7918_(1, 0, 0))).m_6836_(0, new ItemStack(INGOT.get()));
        // With a second chest at x + 1, reopening the first gives a 16-column menu. The second
        // chest's slot 0 follows the first chest's 47, at index 36 + 47 = 83.
        click(pos);
        final var menu = (ObsidianChestMenu) player.f_36096_;
        assertEquals(16, menu.columns());
        assertTrue(menu.m_38853_(36 + 47).m_7993_().m_150930_(INGOT.get()), "second half after the first");
        assertTrue(menu.m_7648_(player, 36 + 47).m_150930_(INGOT.get()));
        // After the first move the slot is empty, so a second move returns empty, and so does the
        // out-of-range index 999.
        assertTrue(menu.m_7648_(player, 36 + 47).m_41619_() && menu.m_7648_(player, 999).m_41619_());
        assertInstanceOf(ObsidianChestScreen.class, Minecraft.m_91087_().screen);
    }

    @Test
    void glassIsTintedLilacAndTranslucent() {
        final var glass = OBSIDIAN_GLASS.get();
        // Tint index 0 on the glass gives 0xF2DFFF, while tint index 1 on the pane gives plain
        // 0xFFFFFF.
        assertEquals(0xF2DFFF, RegisterColorHandlersEvent.Block.COLORS.get(glass).m_92566_(glass.m_49966_(), level, BlockPos.f_121853_, 0));
        assertEquals(0xFFFFFF, RegisterColorHandlersEvent.Block.COLORS.get(OBSIDIAN_GLASS_PANE.get()).m_92566_(glass.m_49966_(), level, BlockPos.f_121853_, 1));
        assertEquals(0xF2DFFF, RegisterColorHandlersEvent.Item.COLORS.get(OBSIDIAN_GLASS_PANE_ITEM.get()).m_92671_(ItemStack.f_41583_, 0));
        // The pane must use render type m_110466_.
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.layer(OBSIDIAN_GLASS_PANE.get()));
    }

    @Test
    void handbookOpensAndShowsItsIntroAndCreativeTabsListTheItems() {
        final var client = Minecraft.m_91087_();
        // The item is used on the client's level, so the handbook screen opens.
        HANDBOOK.get().m_7203_(client.f_91073_, player, InteractionHand.MAIN_HAND);
        final var screen = assertInstanceOf(ObsidianHandbookScreen.class, client.screen);
        final var g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0);
        assertTrue(String.join("\n", g.drawn()).contains("Obsidian fragments"));
        final var tools = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(CreativeModeTabs.f_256869_.m_135782_()).displayItems();
        assertTrue(tools.stream().anyMatch(s -> s.m_150930_(HANDBOOK.get())) && tools.stream().anyMatch(s -> s.m_150930_(PICKAXE.get())));
        // The block items are named by their blocks.
        final var blocks = java.util.stream.Stream.of("building_blocks", "functional_blocks", "natural_blocks")
                .flatMap(tab -> BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation(tab)).displayItems().stream())
                .filter(s -> BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).m_135827_().equals(ID)).map(s -> s.m_41786_().getString()).toList();
        assertEquals(List.of("Obsidian Bricks", "Obsidian Glass", "Obsidian Glass Pane", "Obsidian Forge", "Obsidian Chest", "Obsidian Ore", "Deepslate Obsidian Ore"), blocks);
    }
}
