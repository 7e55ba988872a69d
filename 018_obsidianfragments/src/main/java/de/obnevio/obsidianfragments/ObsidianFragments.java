/*
 * Declares all of the mod's registry entries as static deferred handles and attaches them to the
 * mod event bus when the loader constructs the mod. Many suppliers call get() on handles declared
 * above them, such as items on their blocks, block entity types on their blocks and the tier's
 * repair item. They only work because the registry events run them after those entries exist. The
 * constructor also ranks the custom tool tier between diamond and netherite, and the creative
 * listener spreads the items over several vanilla tabs.
 */
package de.obnevio.obsidianfragments;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraftforge.common.TierSortingRegistry;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ObsidianFragments.ID)
public final class ObsidianFragments {
    public static final String ID = "obsidianfragments";
    /**
     * The loot function type lets loot tables name ObsidianFragmentLootFunction as
     * obsidianfragments:fragment_yield, using its Serializer to read and write the entry.
     */
    public static final DeferredRegister<LootItemFunctionType> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.f_257015_, ID);
    public static final RegistryObject<LootItemFunctionType> FRAGMENT_YIELD =
            LOOT_FUNCTIONS.register("fragment_yield", () -> new LootItemFunctionType(new ObsidianFragmentLootFunction.Serializer()));
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, ID);
    /**
     * The stone ore copies another vanilla block's properties, then sets its strength to 20
     * hardness and 1200 blast resistance and requires the correct tool for drops. It gives 2 to 5
     * experience, both bounds inclusive.
     */
    public static final RegistryObject<Block> ORE = BLOCKS.register("obsidian_ore", () -> new DropExperienceBlock(
            BlockBehaviour.Properties.m_60926_(Blocks.f_50089_).m_60913_(20f, 1200f).m_60999_(),
            UniformInt.m_146622_(2, 5)));
    /**
     * The supplier resolves ORE only when item registration runs it, and Forge registers blocks
     * before items, so get() succeeds here; the item is also made fire resistant.
     */
    public static final RegistryObject<Item> ORE_ITEM = ITEMS.register("obsidian_ore",
            () -> new BlockItem(ORE.get(), new Item.Properties().m_41486_()));
    /**
     * The deepslate variant builds its properties inside ObsidianDeepslateOreBlock rather than
     * here.
     */
    public static final RegistryObject<Block> DEEPSLATE_ORE = BLOCKS.register("deepslate_obsidian_ore", ObsidianDeepslateOreBlock::new);
    public static final RegistryObject<Item> DEEPSLATE_ORE_ITEM = ITEMS.register("deepslate_obsidian_ore",
            () -> new BlockItem(DEEPSLATE_ORE.get(), new Item.Properties().m_41486_()));
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);
    /**
     * The bricks copy a vanilla block's properties but lower hardness to 1.5 while keeping blast
     * resistance at 1200.
     */
    public static final RegistryObject<Block> OBSIDIAN_BRICKS = BLOCKS.register("obsidian_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60913_(1.5f, 1200f)));
    public static final RegistryObject<Item> OBSIDIAN_BRICKS_ITEM = ITEMS.register("obsidian_bricks", () -> new BlockItem(OBSIDIAN_BRICKS.get(), new Item.Properties()));
    /**
     * The glass and pane keep the copied glass behaviour with the same 1200 blast resistance, and
     * the pane gets purple through StainedGlassPaneBlock's colour.
     */
    public static final RegistryObject<Block> OBSIDIAN_GLASS = BLOCKS.register("obsidian_glass",
            () -> new GlassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50210_).m_60913_(0.3f, 1200f)));
    public static final RegistryObject<Item> OBSIDIAN_GLASS_ITEM = ITEMS.register("obsidian_glass", () -> new BlockItem(OBSIDIAN_GLASS.get(), new Item.Properties()));
    public static final RegistryObject<Block> OBSIDIAN_GLASS_PANE = BLOCKS.register("obsidian_glass_pane",
            () -> new StainedGlassPaneBlock(DyeColor.PURPLE, BlockBehaviour.Properties.m_60926_(Blocks.f_50366_).m_60913_(0.3f, 1200f)));
    public static final RegistryObject<Item> OBSIDIAN_GLASS_PANE_ITEM = ITEMS.register("obsidian_glass_pane",
            () -> new BlockItem(OBSIDIAN_GLASS_PANE.get(), new Item.Properties()));
    public static final RegistryObject<Block> OBSIDIAN_CHEST = BLOCKS.register("obsidian_chest", ObsidianChestBlock::new);
    /**
     * The chest uses its own item class instead of a plain BlockItem, so placement and tooltip
     * behaviour live in ObsidianChestItem.
     */
    public static final RegistryObject<Item> OBSIDIAN_CHEST_ITEM = ITEMS.register("obsidian_chest",
            () -> new ObsidianChestItem(OBSIDIAN_CHEST.get()));
    /**
     * The block entity type is valid only on the obsidian chest block, and the null passed to the
     * builder means saved chest data has no data fixer.
     */
    public static final RegistryObject<BlockEntityType<ObsidianChestBlockEntity>> CHEST_ENTITY =
            BLOCK_ENTITIES.register("obsidian_chest", () -> BlockEntityType.Builder
            .m_155273_(ObsidianChestBlockEntity::new, OBSIDIAN_CHEST.get()).m_58966_(null));
    /**
     * This is the client-side factory: the client opens the menu over an empty container of
     * CAPACITY slots, which the server fills by slot sync, so its size has to agree with the
     * server's container.
     */
    public static final RegistryObject<MenuType<ObsidianChestMenu>> CHEST_MENU = MENUS
            .register("obsidian_chest", () -> IForgeMenuType.create((id, inventory, data) -> new ObsidianChestMenu(id, inventory, new SimpleContainer(ObsidianChestBlockEntity.CAPACITY))));
    /**
     * The double chest's client container has a fixed 94 slots that is not derived from CAPACITY,
     * so the two sizes are kept in step by hand.
     */
    public static final RegistryObject<MenuType<ObsidianChestMenu>> DOUBLE_CHEST_MENU = MENUS
            .register("obsidian_double_chest", () -> IForgeMenuType.create((id, inventory, data) -> new ObsidianChestMenu(id, inventory, new SimpleContainer(94))));
    public static final RegistryObject<Block> FORGE_BLOCK = BLOCKS.register("obsidian_forge", ObsidianForgeBlock::new);
    public static final RegistryObject<Item> FORGE_ITEM =
            ITEMS.register("obsidian_forge", () -> new BlockItem(FORGE_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<ObsidianForgeBlockEntity>> FORGE_ENTITY = BLOCK_ENTITIES.register("obsidian_forge",
            () -> BlockEntityType.Builder.m_155273_(ObsidianForgeBlockEntity::new, FORGE_BLOCK.get()).m_58966_(null));
    /**
     * The forge menu constructor receives the buffer the server writes when opening, so
     * ObsidianForgeMenu reads any extra opening data from it.
     */
    public static final RegistryObject<MenuType<ObsidianForgeMenu>> FORGE_MENU = MENUS.register("obsidian_forge", () -> IForgeMenuType.create(ObsidianForgeMenu::new));
    public static final RegistryObject<Item> HANDBOOK = ITEMS.register("obsidian_handbook", ObsidianHandbookItem::new);
    /**
     * Fragments and ingots are fire resistant, like the ore items, and the ingot is the repair
     * material of both ObsidianMaterials entries.
     */
    public static final RegistryObject<Item> FRAGMENT = ITEMS.register("obsidian_fragment", () -> new Item(new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> INGOT = ITEMS.register("obsidian_ingot", () -> new Item(new Item.Properties().m_41486_()));
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, ID);
    public static final RegistryObject<MobEffect> BLEEDING = EFFECTS.register("bleeding", ObsidianBleedingEffect::new);
    public static final RegistryObject<Item> SHIELD = ITEMS.register("obsidian_shield", ObsidianShieldItem::new);
    public static final RegistryObject<Item> SWORD = ITEMS.register("obsidian_sword", ObsidianSwordItem::new);
    /**
     * All four tools share the TOOL tier; the numbers are the attack damage and attack speed
     * modifiers that the vanilla constructors add on top of the tier.
     */
    public static final RegistryObject<Item> PICKAXE = ITEMS.register("obsidian_pickaxe",
            () -> new PickaxeItem(ObsidianMaterials.TOOL, 1, -2.8f, new Item.Properties()));
    public static final RegistryObject<Item> AXE = ITEMS.register("obsidian_axe",
            () -> new AxeItem(ObsidianMaterials.TOOL, 5f, -3f, new Item.Properties()));
    public static final RegistryObject<Item> SHOVEL = ITEMS.register("obsidian_shovel",
            () -> new ShovelItem(ObsidianMaterials.TOOL, 1.5f, -3f, new Item.Properties()));
    public static final RegistryObject<Item> HOE = ITEMS.register("obsidian_hoe",
            () -> new HoeItem(ObsidianMaterials.TOOL, -3, 0f, new Item.Properties()));
    /**
     * The armor pieces go through armor() on the ARMOR material, and ObsidianLavaGuardEvents
     * checks for exactly these four items.
     */
    public static final RegistryObject<Item> HELMET = armor("obsidian_helmet", ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> CHESTPLATE = armor("obsidian_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> LEGGINGS = armor("obsidian_leggings", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> BOOTS = armor("obsidian_boots", ArmorItem.Type.BOOTS);
    static {
        // The features are registered without keeping their handles, from class initialization,
        // which runs before the constructor attaches FEATURES to the bus.
        FEATURES.register("lava_ore", LavaOreFeature::new);
        FEATURES.register("deep_ore", DeepOreFeature::new);
    }

    /**
     * This registers an ObsidianArmorItem of the given slot type under the name, deferring
     * construction to registration time.
     */
    private static RegistryObject<Item> armor(String name, ArmorItem.Type type) {
        return ITEMS.register(name, () -> new ObsidianArmorItem(ObsidianMaterials.ARMOR, type, new Item.Properties()));
    }

    public ObsidianFragments() {
        // Each DeferredRegister must be attached to this bus, or its entries never reach the game
        // registries.
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        FEATURES.register(bus);
        EFFECTS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        LOOT_FUNCTIONS.register(bus);
        bus.addListener(this::creative);
        // Sorting places TOOL after diamond and before netherite, so Forge's tier comparisons
        // treat it as between those two.
        TierSortingRegistry.registerTier(ObsidianMaterials.TOOL, new ResourceLocation(ID, "obsidian"), List.of(Tiers.DIAMOND), List.of(Tiers.NETHERITE));
    }

    /**
     * Each tab key is tested separately, so an item appears only in the tabs that list it.
     */
    private void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            event.accept(OBSIDIAN_BRICKS_ITEM);
            event.accept(OBSIDIAN_GLASS_ITEM);
            event.accept(OBSIDIAN_GLASS_PANE_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(FORGE_ITEM);
            event.accept(OBSIDIAN_CHEST_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(FRAGMENT);
            event.accept(INGOT);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256776_) {
            event.accept(ORE_ITEM);
            event.accept(DEEPSLATE_ORE_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            for (RegistryObject<Item> item : List.of(PICKAXE, AXE, SHOVEL, HOE)) {
                event.accept(item);
            }
            // The handbook enters as a ready-made stack from ObsidianGuideBook rather than through
            // its registry handle.
            event.m_246342_(ObsidianGuideBook.create());
        }
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            for (RegistryObject<Item> item : List.of(SWORD, SHIELD, HELMET, CHESTPLATE, LEGGINGS, BOOTS)) {
                event.accept(item);
            }
        }
    }
}
