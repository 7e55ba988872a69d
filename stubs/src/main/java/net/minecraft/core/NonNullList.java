// Stand-in for Minecraft's NonNullList: a fixed-size list that holds no nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    private E defaultValue;

    public static <E> NonNullList<E> m_122780_(int size, E value) {
        final var list = new NonNullList<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(value))));
        list.defaultValue = value;
        return list;
    }

    /** Sets every place back to the default value; the size stays. */
    @Override
    public void clear() {
        for (var i = 0; i < list.size(); i++) list.set(i, defaultValue);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }
}
