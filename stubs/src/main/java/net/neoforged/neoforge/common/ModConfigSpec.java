// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: a config of typed values with defaults.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.neoforged.fml.config.IConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {
    }

    @Override
    public void load() {
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Set<List<String>> defined = new HashSet<>();

        // Comments only go into the config file, which the stand-in does not write.
        public Builder comment(String comment) { return this; }
        public Builder comment(String... comment) { return this; }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(fullPath(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(name), defaultValue, min, max));
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("Missing pop of " + path);
            }
            return new ModConfigSpec();
        }

        private List<String> fullPath(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (!defined.add(value.getPath())) {
                throw new IllegalArgumentException("Duplicate config value " + value.getPath());
            }
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Gives the default until set; NeoForge's get instead throws when read before the config
         * is loaded.
         */
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Only stores the value in memory; NeoForge's set needs a built spec with a loaded config
         * and writes the value into it, without any range check.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        /** As when a config file is loaded, a value out of range is replaced by the default. */
        @Override
        public void set(Integer value) {
            super.set(value < min || value > max ? getDefault() : value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void set(Double value) {
            // As in IntValue, an out-of-range value falls back to the default here, while
            // NeoForge's set keeps it.
            super.set(value < min || value > max ? getDefault() : value);
        }
    }
}
