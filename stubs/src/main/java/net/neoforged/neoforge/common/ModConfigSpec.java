// Plain stand-in for NeoForge's ModConfigSpec (net.neoforged.neoforge.common.ModConfigSpec).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.fml.config.IConfigSpec;

/**
 * A config layout built with {@link Builder}: values with defaults, validators and ranges, and
 * comments on values and sections. {@link #load(Path)} really reads the TOML file through
 * night-config, corrects missing or invalid values to their defaults (numbers out of range are
 * clamped), and writes the file back when it was absent or corrected. Before loading, get() gives
 * the default.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile Path file;
    private volatile boolean loaded;

    ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The file last loaded, or null. */
    public Path getFile() {
        return file;
    }

    @Override
    public synchronized void load(Path file) {
        this.file = file;
        boolean exists = Files.exists(file);
        CommentedConfig read = exists
                ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING)
                : TomlFormat.newConfig();
        boolean corrected = !exists;
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            Object fixed = value.correct(raw);
            if (fixed != raw && !Objects.equals(fixed, raw)) {
                corrected = true;
            }
            value.setRaw(fixed);
        }
        loaded = true;
        if (corrected) {
            save();
        }
    }

    /** Loads values from TOML text without touching any file (for tests). */
    public synchronized void loadFromString(String toml) {
        CommentedConfig read = TomlFormat.instance().createParser().parse(toml);
        for (ConfigValue<?> value : values) {
            value.setRaw(value.correct(read.get(value.path)));
        }
        loaded = true;
    }

    /** Resets every value to its default in memory. */
    public synchronized void resetToDefaults() {
        for (ConfigValue<?> value : values) {
            value.setRaw(value.defaultValue());
        }
    }

    @Override
    public synchronized void save() {
        // With no file loaded, save does nothing here; NeoForge's save requires a loaded config
        // and fails its check otherwise.
        if (file == null) {
            return;
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            TomlFormat.instance().createWriter().write(toConfig(), file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The TOML text of the values held in memory, with comments. */
    public synchronized String writeToString() {
        return TomlFormat.instance().createWriter().writeToString(toConfig());
    }

    private CommentedConfig toConfig() {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            for (int i = 1; i < value.path.size(); i++) {
                List<String> section = value.path.subList(0, i);
                if (!(out.get(section) instanceof Config)) {
                    out.set(section, out.createSubConfig());
                    String comment = sectionComments.get(section);
                    if (comment != null) {
                        out.setComment(section, comment);
                    }
                }
            }
            out.set(value.path, toToml(value.getRaw()));
            String comment = value.comment;
            if (value.rangeText != null) {
                comment = (comment == null ? "" : comment + "\n") + value.rangeText;
            }
            if (comment != null && !comment.isEmpty()) {
                out.setComment(value.path, comment);
            }
        }
        return out;
    }

    private static Object toToml(Object value) {
        if (value instanceof Enum<?> e) {
            return e.name();
        }
        if (value instanceof List<?> list) {
            return new ArrayList<>(list);
        }
        return value;
    }

    /** Builds a spec: push/pop sections, comment the next value or section, define values. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String pendingComment;
        private String pendingTranslation;
        private boolean pendingWorldRestart;

        public Builder comment(String comment) {
            pendingComment = pendingComment == null ? comment : pendingComment + "\n" + comment;
            return this;
        }

        public Builder comment(String... comment) {
            return comment(String.join("\n", comment));
        }

        public Builder translation(String translationKey) {
            pendingTranslation = translationKey;
            return this;
        }

        public Builder worldRestart() {
            pendingWorldRestart = true;
            return this;
        }

        /**
         * Recorded as a world restart, the same as worldRestart; NeoForge keeps a separate
         * game-restart requirement.
         */
        public Builder gameRestart() {
            pendingWorldRestart = true;
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
            }
            clearPending();
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " levels when only " + currentPath.size() + " exist");
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config builder not popped back to the root: " + currentPath);
            }
            return new ModConfigSpec(values, sectionComments);
        }

        // ---- plain values ----

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(split(path), () -> defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            return define(path, () -> defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(split(path), () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(List<String> path, T defaultValue, Predicate<Object> validator) {
            return define(path, () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return define(split(path), defaultSupplier, validator);
        }

        public <T> ConfigValue<T> define(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(new ConfigValue<>(fullPath(path), defaultSupplier, validator, Function.identity()));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(split(path), defaultValue);
        }

        public BooleanValue define(List<String> path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), () -> defaultValue));
        }

        // ---- ranges ----

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return defineInRange(split(path), defaultValue, min, max);
        }

        public IntValue defineInRange(List<String> path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), () -> defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return defineInRange(split(path), defaultValue, min, max);
        }

        public LongValue defineInRange(List<String> path, long defaultValue, long min, long max) {
            return add(new LongValue(fullPath(path), () -> defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return defineInRange(split(path), defaultValue, min, max);
        }

        public DoubleValue defineInRange(List<String> path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), () -> defaultValue, min, max));
        }

        // ---- enums ----

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return defineEnum(split(path), defaultValue);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(List<String> path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), () -> defaultValue, defaultValue.getDeclaringClass(), null));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue, Predicate<Object> validator) {
            return add(new EnumValue<>(fullPath(split(path)), () -> defaultValue, defaultValue.getDeclaringClass(), validator));
        }

        // ---- lists ----

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(split(path), () -> defaultValue, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return defineList(split(path), defaultSupplier, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(split(path), () -> defaultValue, elementValidator, true);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return defineList(split(path), defaultSupplier, elementValidator, true);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return defineList(path, defaultSupplier, elementValidator, true);
        }

        private <T> ConfigValue<List<? extends T>> defineList(List<String> path, Supplier<List<? extends T>> defaultSupplier,
                Predicate<Object> elementValidator, boolean allowEmpty) {
            return add(new ListValue<>(fullPath(path), defaultSupplier, elementValidator, allowEmpty));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = pendingComment;
            value.translationKey = pendingTranslation;
            value.worldRestart = pendingWorldRestart;
            clearPending();
            for (ConfigValue<?> existing : values) {
                if (existing.path.equals(value.path)) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", value.path));
                }
            }
            values.add(value);
            return value;
        }

        private void clearPending() {
            pendingComment = null;
            pendingTranslation = null;
            pendingWorldRestart = false;
        }

        private List<String> fullPath(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    /** One value: its path, default, validator and the value now held. */
    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private final Function<Object, Object> converter;
        String comment;
        String translationKey;
        boolean worldRestart;
        String rangeText;
        ModConfigSpec spec;
        private volatile Object value;
        private volatile boolean hasValue;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, Function<Object, Object> converter) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.converter = converter;
        }

        public List<String> getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        public boolean needsWorldRestart() {
            return worldRestart;
        }

        public ModConfigSpec getSpec() {
            return spec;
        }

        /** The value the loaded file holds (after correction), the value last set, or the default before loading. */
        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            // Before loading, this returns the default; NeoForge's get throws
            // IllegalStateException until the config is loaded.
            return hasValue ? (T) value : getDefault();
        }

        public T getRaw() {
            return get();
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        /** Sets the value in memory; {@link #save()} writes the file. */
        public void set(T newValue) {
            // Accepted before loading here; NeoForge's set fails its check when no config is
            // loaded.
            setRaw(newValue);
        }

        public void save() {
            // With no spec this does nothing; NeoForge fails its check instead.
            if (spec != null) {
                spec.save();
            }
        }

        /**
         * Empty because get reads the held value on every call; NeoForge drops a cached value so
         * that the next get reads the config again.
         */
        public void clearCache() {
        }

        void setRaw(Object newValue) {
            this.value = newValue;
            this.hasValue = true;
        }

        Object defaultValue() {
            return getDefault();
        }

        /** The value to keep for what the file holds: the converted raw value when valid, else the default. */
        Object correct(Object raw) {
            if (raw == null) {
                return getDefault();
            }
            Object converted = converter.apply(raw);
            if (converted == null || !validator.test(converted)) {
                return getDefault();
            }
            return converted;
        }

        @Override
        public String toString() {
            return String.join(".", path) + "=" + get();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) {
            super(path, defaultSupplier, o -> o instanceof Boolean, BooleanValue::convert);
        }

        public boolean getAsBoolean() {
            return get();
        }

        public boolean isTrue() {
            return get();
        }

        public boolean isFalse() {
            return !get();
        }

        private static Object convert(Object raw) {
            if (raw instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))) {
                return Boolean.parseBoolean(s);
            }
            return raw;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, Supplier<Integer> defaultSupplier, int min, int max) {
            super(path, defaultSupplier, o -> o instanceof Integer, o -> o instanceof Number n ? (Object) (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, n.longValue())) : null);
            this.min = min;
            this.max = max;
            this.rangeText = "Range: " + (min == Integer.MIN_VALUE ? "< " + max : max == Integer.MAX_VALUE ? "> " + min : min + " ~ " + max);
        }

        public int getAsInt() {
            return get();
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        @Override
        public void set(Integer newValue) {
            super.set(Math.max(min, Math.min(max, newValue)));
        }

        @Override
        Object correct(Object raw) {
            Object value = super.correct(raw);
            return value instanceof Integer i ? (Object) Math.max(min, Math.min(max, i)) : value;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min;
        private final long max;

        LongValue(List<String> path, Supplier<Long> defaultSupplier, long min, long max) {
            super(path, defaultSupplier, o -> o instanceof Long, o -> o instanceof Number n ? (Object) n.longValue() : null);
            this.min = min;
            this.max = max;
            this.rangeText = "Range: " + min + " ~ " + max;
        }

        public long getAsLong() {
            return get();
        }

        @Override
        public void set(Long newValue) {
            super.set(Math.max(min, Math.min(max, newValue)));
        }

        @Override
        Object correct(Object raw) {
            Object value = super.correct(raw);
            return value instanceof Long l ? (Object) Math.max(min, Math.min(max, l)) : value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, Supplier<Double> defaultSupplier, double min, double max) {
            super(path, defaultSupplier, o -> o instanceof Double d && !d.isNaN(), o -> o instanceof Number n ? (Object) n.doubleValue() : null);
            this.min = min;
            this.max = max;
            this.rangeText = "Range: " + (max == Double.MAX_VALUE ? "> " + min : min + " ~ " + max);
        }

        public double getAsDouble() {
            return get();
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        @Override
        public void set(Double newValue) {
            super.set(Math.max(min, Math.min(max, newValue)));
        }

        @Override
        Object correct(Object raw) {
            Object value = super.correct(raw);
            return value instanceof Double d ? (Object) Math.max(min, Math.min(max, d)) : value;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> enumClass;

        EnumValue(List<String> path, Supplier<T> defaultSupplier, Class<T> enumClass, Predicate<Object> validator) {
            super(path, defaultSupplier, validator == null ? o -> enumClass.isInstance(o) : o -> enumClass.isInstance(o) && validator.test(o),
                    o -> convert(enumClass, o));
            this.enumClass = enumClass;
            this.rangeText = "Allowed Values: " + String.join(", ", Arrays.stream(enumClass.getEnumConstants()).map(Enum::name).toList());
        }

        public Class<T> getEnumClass() {
            return enumClass;
        }

        private static Object convert(Class<?> enumClass, Object raw) {
            if (enumClass.isInstance(raw)) {
                return raw;
            }
            if (raw instanceof String s) {
                for (Object constant : enumClass.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equalsIgnoreCase(s.toUpperCase(Locale.ROOT))) {
                        return constant;
                    }
                }
            }
            if (raw instanceof Number n) {
                Object[] constants = enumClass.getEnumConstants();
                int i = n.intValue();
                return i >= 0 && i < constants.length ? constants[i] : null;
            }
            return null;
        }
    }

    /** A list value: elements failing the validator are dropped; an empty list is kept only when allowed. */
    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;
        private final boolean allowEmpty;

        ListValue(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(path, defaultSupplier, o -> o instanceof List<?>, Function.identity());
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof List<?> list)) {
                return List.copyOf(getDefault());
            }
            List<Object> kept = new ArrayList<>();
            for (Object element : list) {
                if (elementValidator.test(element)) {
                    kept.add(element);
                }
            }
            if (kept.isEmpty() && !allowEmpty) {
                return List.copyOf(getDefault());
            }
            return kept.size() == list.size() ? (Object) raw : Collections.unmodifiableList(kept);
        }

        @Override
        void setRaw(Object newValue) {
            super.setRaw(newValue instanceof List<?> list ? Collections.unmodifiableList(new ArrayList<>(list)) : newValue);
        }
    }
}
