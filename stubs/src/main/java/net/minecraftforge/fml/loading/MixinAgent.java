// Stand-in for Forge's mod launcher Mixin bootstrap: a Java agent that applies the mods' mixins.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Boots Mixin with {@link MixinService}, adds every class path root's mixin config and transforms loaded classes. */
public final class MixinAgent {

    private static final String[] SKIPPED = {
        "java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.", MixinAgent.class.getPackageName() + "."
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is fixed to client here; Forge's launcher sets it from the side the game runs
        // on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Config names come from scanning class path roots for *.mixins.json files; Forge takes
        // them from each mod jar's MixinConfigs manifest attribute.
        for (String config : findConfigs()) {
            Mixins.addConfiguration(config);
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        // Classes Mixin makes itself (a mixin's anonymous classes, copied into the target) have no file to load
        // from, so the agent defines them as it meets their names: ClassLoader.defineClass, opened to it here.
        inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        define.setAccessible(true);
        // As a Java agent transformer this sees classes of every class loader except the skipped
        // prefixes; Forge's launcher applies mixins only to classes its own transforming loader
        // defines.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (className == null) {
                    return null;
                }
                String name = className.replace('/', '.');
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    if (out != bytes) {
                        defineGenerated(transformer, define, loader, out);
                    }
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM drops exceptions thrown here and loads the class untransformed: say so loudly.
                    System.err.println("[MixinAgent] Mixin failed on " + name + ":");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Defines each class the transformed class names that Mixin generates (only Mixin knows those names). */
    private static void defineGenerated(IMixinTransformer transformer, Method define, ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || bytes[offset - 1] != 7) {
                continue;
            }
            String name = reader.readUTF8(offset, buffer).replace('/', '.');
            byte[] generated = name.startsWith("[") ? null : transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (generated != null) {
                define.invoke(loader, name, generated, 0, generated.length);
            }
        }
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) throws ReflectiveOperationException {
        Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        method.setAccessible(true);
        method.invoke(null, phase);
    }

    /** Names of every {@code *.mixins.json} at a class path root, following jar manifests' Class-Path. */
    public static Set<String> findConfigs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        Set<Path> seen = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                scan(Paths.get(entry).toAbsolutePath().normalize(), configs, seen);
            }
        }
        return configs;
    }

    private static void scan(Path path, Set<String> configs, Set<Path> seen) throws IOException {
        if (!seen.add(path)) {
            return;
        }
        if (Files.isDirectory(path)) {
            try (Stream<Path> files = Files.list(path)) {
                files.map(file -> file.getFileName().toString())
                        .filter(MixinAgent::isConfig)
                        .sorted()
                        .forEach(configs::add);
            }
        } else if (Files.isRegularFile(path)) {
            try (JarFile jar = new JarFile(path.toFile())) {
                jar.stream()
                        .map(JarEntry::getName)
                        .filter(name -> name.indexOf('/') < 0 && isConfig(name))
                        .sorted()
                        .forEach(configs::add);
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                if (classPath != null) {
                    URI base = path.getParent().toUri();
                    for (String ref : classPath.trim().split("\\s+")) {
                        if (!ref.isEmpty()) {
                            scan(Paths.get(base.resolve(ref)).normalize(), configs, seen);
                        }
                    }
                }
            }
        }
    }

    private static boolean isConfig(String name) {
        return name.endsWith(".mixins.json");
    }
}
