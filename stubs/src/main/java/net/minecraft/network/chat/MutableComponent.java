// Stand-in for Minecraft's MutableComponent: text, arguments, siblings and formatting.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public MutableComponent m_6881_() {
        final var copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    /** Stand-in only: the formatting applied to this component. */
    public List<ChatFormatting> formats() {
        return formats;
    }

    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    @Override
    public String getString() {
        final var out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        final var pattern = lang().getOrDefault(key, key);
        final var m = ARG.matcher(pattern);
        final var out = new StringBuilder();
        var next = 0;
        while (m.find()) {
            if (m.group(2).equals("%")) {
                m.appendReplacement(out, "%");
                continue;
            }
            final var index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            final var arg = index < args.length ? args[index] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * Unlike the game, which looks keys up in its currently loaded Language, this reads every
     * assets/<ns>/lang/en_us.json on the class path at first use and keeps the merged map for
     * good, so other languages never apply.
     */
    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            final var loader = MutableComponent.class.getClassLoader();
            final var roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                final var root = roots.nextElement();
                for (var ns : namespaces(root)) {
                    final var file = loader.getResources("assets/" + ns + "/lang/en_us.json");
                    while (file.hasMoreElements())
                        try (var in = new InputStreamReader(file.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                        }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
        return lang;
    }

    /** The namespace folders under an assets/ root, in a folder or a jar. */
    private static List<String> namespaces(java.net.URL root) throws Exception {
        if (root.getProtocol().equals("file")) {
            final var dirs = new java.io.File(root.toURI()).list();
            return dirs == null ? List.of() : List.of(dirs);
        }
        final var conn = (java.net.JarURLConnection) root.openConnection();
        final var out = new TreeSet<String>();
        try (var jar = new java.util.jar.JarFile(new java.io.File(conn.getJarFileURL().toURI()))) {
            jar.stream().map(java.util.zip.ZipEntry::getName).filter(n -> n.startsWith("assets/") && n.endsWith("/lang/en_us.json"))
                    .forEach(n -> out.add(n.split("/")[1]));
        }
        return List.copyOf(out);
    }
}
