// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, filled from a TOML file.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Sets every value from the flat "a.b.c" map; a missing or invalid entry falls back to its default. */
    public void load(Map<String, Object> flat) {
        for (var v : values) v.load(flat.get(String.join(".", v.path)));
        loaded = true;
    }

    private boolean loaded;
    private java.nio.file.Path file;

    public boolean isLoaded() {
        return loaded;
    }

    /** Stand-in only: the file the loader read the values from, where save writes them. */
    public void setFile(java.nio.file.Path file) {
        this.file = file;
    }

    /** Writes every value to the file. */
    public void save() {
        final var config = com.electronwill.nightconfig.core.Config.inMemory();
        for (var v : values) config.set(v.path, v.get() instanceof Enum<?> e ? e.name() : v.get());
        try {
            java.nio.file.Files.createDirectories(file.getParent());
            new com.electronwill.nightconfig.toml.TomlWriter().write(config, file.toFile(), com.electronwill.nightconfig.core.io.WritingMode.REPLACE);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public List<ConfigValue<?>> values() {
        return values;
    }

    public static class Builder {
        private final List<String> stack = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The lines are dropped, so save writes no comments, unlike Forge, which keeps them for
         * the file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public Builder push(String path) {
            stack.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            stack.remove(stack.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> path(List<String> tail) {
            final var out = new ArrayList<>(stack);
            out.addAll(tail);
            return out;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(List.of(name), defaultValue);
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            final var type = defaultValue.getClass();
            return add(new ConfigValue<>(path(path), () -> defaultValue, type::isInstance));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(List.of(name)), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(List.of(name)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(List.of(name)), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(path(List.of(name)), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), defaultValue, o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineListAllowEmpty(path, () -> defaultValue, elementValidator);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        private final Supplier<T> defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(List<String> path, Supplier<T> defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        /** Converts what the file holds to this value's type, or null when it can't. */
        @SuppressWarnings("unchecked")
        Object convert(Object raw) {
            return raw;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            final var converted = raw == null ? null : convert(raw);
            value = converted != null && valid.test(converted) ? (T) converted : null;
        }

        @Override
        public T get() {
            // Before load, or when the loaded entry was missing or invalid, this gives the
            // default; Forge's get throws instead when the spec is not loaded.
            return value != null ? value : defaultValue.get();
        }

        /**
         * Changes only the value in memory until save writes the file, and set(null) makes get
         * fall back to the default; Forge's set also writes into its backing config at once.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, () -> defaultValue, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number n && n.longValue() == n.intValue() ? n.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, () -> defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue) {
            super(path, () -> defaultValue, o -> o != null);
            this.type = defaultValue.getDeclaringClass();
        }

        @Override
        Object convert(Object raw) {
            for (var c : type.getEnumConstants()) if (c.name().equalsIgnoreCase(String.valueOf(raw))) return c;
            return null;
        }
    }
}
