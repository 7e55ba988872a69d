// Stand-in for Minecraft's StructureTemplateManager: templates from data/<ns>/structures/<name>.nbt on the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    /** The template of that id, loaded once; empty when there is no such file. */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return templates.computeIfAbsent(id, StructureTemplateManager::load);
    }

    @SuppressWarnings("unchecked")
    private static Optional<StructureTemplate> load(ResourceLocation id) {
        // Only the class path is searched; Minecraft also looks in the world's generated
        // structures folder.
        final var in = StructureTemplateManager.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt");
        if (in == null) return Optional.empty();
        try (var data = new DataInputStream(new GZIPInputStream(in))) {
            final var type = data.readByte();
            data.readUTF();
            final var size = (List<Integer>) ((Map<String, Object>) read(data, type)).get("size");
            // Only the size list is kept; the palette, blocks and entities Minecraft's template
            // loads are dropped.
            return Optional.of(new StructureTemplate(new Vec3i(size.get(0), size.get(1), size.get(2))));
        } catch (IOException e) {
            // A file that cannot be read throws here; Minecraft logs the error and gives an empty
            // result.
            throw new UncheckedIOException("Cannot read template " + id, e);
        }
    }

    /** One NBT value of the tag type: numbers, strings, lists, compounds (as maps) and arrays. */
    private static Object read(DataInputStream in, int type) throws IOException {
        return switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 7 -> in.readNBytes(in.readInt());
            case 8 -> in.readUTF();
            case 9, 11, 12 -> {
                final int element = type == 9 ? in.readByte() : type == 11 ? 3 : 4, n = in.readInt();
                final var list = new ArrayList<>();
                for (var i = 0; i < n; i++) list.add(read(in, element));
                yield list;
            }
            case 10 -> {
                final var map = new HashMap<String, Object>();
                for (int t; (t = in.readByte()) != 0; ) map.put(in.readUTF(), read(in, t));
                yield map;
            }
            default -> throw new IOException("Unknown NBT tag " + type);
        };
    }
}
