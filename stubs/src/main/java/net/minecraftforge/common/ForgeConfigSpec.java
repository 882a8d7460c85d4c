// Stand-in for Forge's ForgeConfigSpec (not Forge's code): typed config values kept in a TOML file (night-config).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    // Reads the file; a missing, mistyped or out-of-range value is refused and its default written back.
    public void load(Path file) {
        // Forge's own spec has no load(Path) method; Forge's config system reads mod config files
        // itself and hands them to the spec.
        try {
            Files.createDirectories(file.getParent());
            boolean changed = !Files.exists(file);
            try (CommentedFileConfig cfg = CommentedFileConfig.of(file, TomlFormat.instance())) {
                if (!changed) cfg.load();
                for (ConfigValue<?> v : values) {
                    Object raw = cfg.get(v.path);
                    if (!v.accept(raw)) {
                        if (raw != null) LoggerFactory.getLogger(ForgeConfigSpec.class).warn("Incorrect key {} was corrected from {} to {}", String.join(".", v.path), raw, v.defaultValue);
                        cfg.set(v.path, v.defaultValue);
                        v.accept(v.defaultValue);
                        changed = true;
                    }
                    if (v.comment != null) cfg.setComment(v.path, v.comment);
                }
                if (changed) cfg.save();
            }
            loaded = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        public Builder push(String path) { currentPath.addAll(List.of(path.split("\\."))); return this; }
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max, min, max));
        }

        private List<String> path(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(List.of(path.split("\\.")));
            return p;
        }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = null; return value; }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        protected final T defaultValue;
        private ForgeConfigSpec spec;
        protected T value;

        ConfigValue(List<String> path, T defaultValue, String comment) { this.path = path; this.defaultValue = defaultValue; this.comment = comment; }

        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            if (!defaultValue.getClass().isInstance(raw)) return false;
            value = (T) raw;
            return true;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) { super(path, defaultValue, comment); this.min = min; this.max = max; }

        @Override
        boolean accept(Object raw) {
            if (!(raw instanceof Number n) || n.doubleValue() < min || n.doubleValue() > max) return false;
            value = n.doubleValue();
            return true;
        }
    }
}
