// Stand-in for Forge's mod loader: finds each mods.toml, builds its @Mod, and runs the loading events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.Minecraft;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MOD = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class);
    /** Registries that must fill before others: items need blocks, block entities need blocks. */
    private static final List<String> ORDER = List.of("sound_event", "fluid", "block", "item", "mob_effect", "potion", "enchantment", "entity_type", "block_entity_type", "menu");
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    /** Per mod id: what it registered, registry name to entry ids. */
    private static final Map<String, Map<String, List<ResourceLocation>>> REGISTERED = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    static Map<String, ModContainer> mods() {
        return MODS;
    }

    public static Map<String, Map<String, List<ResourceLocation>>> registered() {
        return REGISTERED;
    }

    /** Stand-in only: the mod's files are read from this folder from now on, as another install of it ships them. */
    public static void install(String modId, Path root) {
        MODS.get(modId).root = root;
    }

    /** Loads every mod on the class path once, as the game does at start. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Bootstrap.m_135870_();
        MappedRegistry.of(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS).register(new ResourceLocation("forge", "add_spawns"), ForgeBiomeModifiers.AddSpawnsBiomeModifier.CODEC);
        otherMods();
        final var found = discover();
        for (var mod : found) construct(mod);
        registries();
        postModBus(new EntityAttributeCreationEvent());
        postModBus(new SpawnPlacementRegisterEvent());
        for (var mod : MODS.values()) {
            // Each config, of any type, is read from the config folder once at load; Forge loads
            // SERVER configs per world from its serverconfig folder when a server starts.
            for (var config : mod.configs) {
                config.getSpec().setFile(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                config.getSpec().load(readConfig(config));
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        dispatch(FMLCommonSetupEvent::new);
        dispatch(FMLClientSetupEvent::new);
        Minecraft.m_91087_().m_91304_().bake();
        postModBus(new EntityRenderersEvent.RegisterLayerDefinitions());
        postModBus(new EntityRenderersEvent.RegisterRenderers());
        postModBus(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Block());
        postModBus(new net.minecraftforge.client.event.RegisterColorHandlersEvent.Item());
        creativeTabs();
        Minecraft.m_91087_().resourcePacks = packs(PackType.CLIENT_RESOURCES);
    }

    /** A new repository of the type: every mod bus gets AddPackFindersEvent, then each source found hands over its packs. */
    public static List<Pack> packs(PackType type) {
        final var sources = new ArrayList<RepositorySource>();
        postModBus(new AddPackFindersEvent(type, sources::add));
        final var packs = new ArrayList<Pack>();
        for (var source : sources) source.loadPacks(packs::add);
        return packs;
    }

    /** Fills every creative tab: each mod bus gets the tab's contents event. */
    private static void creativeTabs() {
        for (var id : BuiltInRegistries.CREATIVE_MODE_TAB.getKeys())
            postModBus(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(id), ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, id)));
    }

    /** Content of mods outside this pack that its mods name by id. */
    private static void otherMods() {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("born_in_chaos_v1", "rotten_smell"), new MobEffect(MobEffectCategory.HARMFUL, 0x4F6A2A));
        for (var id : List.of("dungeoncrawl:dungeon", "betterdungeons:small_dungeon", "betterdungeons:skeleton_dungeon", "betterdungeons:zombie_dungeon", "betterdungeons:spider_dungeon", "dungeonnowloading:labyrinth"))
            MappedRegistry.of(Registries.f_256944_).register(new ResourceLocation(id), new Structure());
        for (var id : List.of("born_in_chaos_v1:lifestealer", "alexsmobs:centipede_head"))
            BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), EntityType.Builder.<Mob>m_20704_((type, level) -> new Mob(type, level) {}, MobCategory.MONSTER).m_20712_(id));
        MinecraftForge.EVENT_BUS.register(net.thathitmann.madeforabyss.event.ModEvents.class);
        MODS.put("recruitsvillages", new ModContainer("recruitsvillages"));
    }

    /** Posts an event to every mod bus. */
    public static void postModBus(Event event) {
        for (var mod : MODS.values()) mod.getEventBus().post(event);
    }

    private static void dispatch(java.util.function.Supplier<? extends ParallelDispatchEvent> factory) {
        // Each mod gets its own event, and its queued work runs straight after its handlers, one
        // mod after another on this thread; Forge runs all mods' handlers in parallel and the
        // queued work afterwards on the main thread.
        for (var mod : MODS.values()) {
            final var event = factory.get();
            mod.getEventBus().post(event);
            event.runWork();
        }
    }

    private record Found(String modId, String modClass, List<String> subscribers, Path root) {}

    private static List<Found> discover() {
        final var out = new ArrayList<Found>();
        try {
            final var tomls = Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"));
            for (URL toml : tomls) {
                final Config parsed;
                try (var in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    parsed = new TomlParser().parse(in);
                }
                final var classes = classes(toml);
                final var root = root(toml);
                for (Config mod : parsed.<List<Config>>get("mods")) {
                    final String id = mod.get("modId");
                    String modClass = null;
                    final var subscribers = new ArrayList<String>();
                    for (var node : classes) {
                        for (AnnotationNode a : Optional.ofNullable(node.visibleAnnotations).orElse(List.of())) {
                            if (a.desc.equals(MOD) && id.equals(value(a, "value"))) modClass = node.name.replace('/', '.');
                            // An omitted modid is not stored in the class file, so value gives
                            // null and the subscriber is never registered; Forge falls back to the
                            // mod being loaded.
                            if (a.desc.equals(SUBSCRIBER) && id.equals(value(a, "modid"))) subscribers.add(node.name.replace('/', '.'));
                        }
                    }
                    if (modClass == null) throw new IllegalStateException("No @Mod class for " + id + " in " + toml);
                    out.add(new Found(id, modClass, subscribers, root));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read mods", e);
        }
        // Mods are constructed in mod id order, ignoring the ordering that mods.toml dependencies
        // declare, which Forge's loader follows.
        out.sort(Comparator.comparing(Found::modId));
        return out;
    }

    private static Object value(AnnotationNode a, String name) {
        if (a.values == null) return null;
        for (var i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return null;
    }

    /** The top of the jar or folder that holds the mods.toml. */
    private static Path root(URL toml) throws IOException {
        if (!toml.getProtocol().equals("jar")) return Path.of(toml.getPath()).getParent().getParent();
        return FileSystems.newFileSystem(Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().getPath())).getPath("/");
    }

    /** Every class beside the mods.toml, read without loading it. */
    private static List<ClassNode> classes(URL toml) throws IOException {
        final var out = new ArrayList<ClassNode>();
        if (toml.getProtocol().equals("jar")) {
            final var conn = (JarURLConnection) toml.openConnection();
            try (var jar = new JarFile(new File(conn.getJarFileURL().getPath()))) {
                for (var e : Collections.list(jar.entries()))
                    if (e.getName().endsWith(".class")) out.add(read(jar.getInputStream(e).readAllBytes()));
            }
        } else {
            final var root = Path.of(toml.getPath()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (var p : files.filter(p -> p.toString().endsWith(".class")).toList()) out.add(read(Files.readAllBytes(p)));
            }
        }
        return out;
    }

    private static ClassNode read(byte[] bytes) {
        final var node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return node;
    }

    private static void construct(Found found) {
        final var container = new ModContainer(found.modId());
        container.root = found.root();
        MODS.put(found.modId(), container);
        ModLoadingContext.active = container;
        try {
            container.instance = Class.forName(found.modClass()).getDeclaredConstructor().newInstance();
            for (var name : found.subscribers()) {
                final var type = Class.forName(name);
                final var sub = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + found.modId(), e);
        } finally {
            // The active container is set only during construction, so getActiveContainer gives
            // null in later events here; Forge sets each mod's container while its lifecycle
            // events run.
            ModLoadingContext.active = null;
        }
    }

    private static void registries() {
        final var all = new ArrayList<>(MappedRegistry.all());
        all.sort(Comparator.comparingInt(r -> {
            final var i = ORDER.indexOf(r.key().m_135782_().m_135815_());
            return i < 0 ? ORDER.size() : i;
        }));
        for (var registry : all) {
            final var before = new HashSet<>(registry.getKeys());
            postModBus(new RegisterEvent(registry.key()));
            for (var id : registry.getKeys())
                if (!before.contains(id))
                    REGISTERED.computeIfAbsent(id.m_135827_(), k -> new TreeMap<>())
                            .computeIfAbsent(registry.key().m_135782_().m_135815_(), k -> new ArrayList<>()).add(id);
        }
    }

    private static Map<String, Object> readConfig(ModConfig config) {
        final var file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        final var flat = new HashMap<String, Object>();
        if (!Files.exists(file)) return flat;
        try (var in = Files.newBufferedReader(file)) {
            flatten("", new TomlParser().parse(in), flat);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return flat;
    }

    private static void flatten(String prefix, Config config, Map<String, Object> out) {
        for (var e : config.entrySet()) {
            final var key = prefix + e.getKey();
            if (e.getValue() instanceof Config c) flatten(key + ".", c, out);
            else out.put(key, e.getValue());
        }
    }
}
