// Stand-in for Minecraft's CompoundTag: named values in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The NBT type id of a stored value: 1 byte, 3 int, 8 string, 10 compound, as the game numbers them. */
    private static int type(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        if (v instanceof ListTag) return 9;
        if (v instanceof CompoundTag) return 10;
        if (v instanceof int[]) return 11;
        return 0;
    }

    public boolean m_128425_(String key, int type) {
        final var v = values.get(key);
        if (v == null) return false;
        final var t = type(v);
        // 99 matches any number, as in the game.
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128456_() {
        return values.isEmpty();
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public void m_128385_(String key, int[] value) {
        values.put(key, value);
    }

    /** The int array under key (the stored one, as the game hands it out), empty when there is none. */
    public int[] m_128465_(String key) {
        return values.get(key) instanceof int[] a ? a : new int[0];
    }

    /** The list under key when its entries are of that type, else an empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && type == 10 ? l : new ListTag();
    }

    /** Stand-in only. */
    public void putList(String key, ListTag value) {
        values.put(key, value);
    }

    /** Stand-in only: the list under key, empty when there is none. */
    public ListTag getList(String key) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    /** Stand-in only: copies the value under key, whatever its type, into another tag. */
    public void copy(String key, CompoundTag to, String toKey) {
        final var v = values.get(key);
        to.values.put(toKey, v instanceof CompoundTag c ? c.m_6426_() : v);
    }

    public CompoundTag m_6426_() {
        final var copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag c ? c.m_6426_() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
