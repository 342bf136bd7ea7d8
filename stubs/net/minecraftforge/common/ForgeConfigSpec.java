// Stand-in for Forge 47's ForgeConfigSpec: boolean options that read only while the config is
// loaded (a server config loads with the world, from its defaults here).
package net.minecraftforge.common;

import java.util.*;

public class ForgeConfigSpec {
    private final List<BooleanValue> values;
    private boolean loaded;

    private ForgeConfigSpec(List<BooleanValue> values) { this.values = values; }

    /** the world's config file is made from the defaults and read */
    public void load() {
        values.forEach(v -> v.value = v.defaultValue);
        loaded = true;
    }

    public void unload() { loaded = false; }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        /**
         * Comments are dropped here, while Forge writes them into the config file.
         */
        public Builder comment(String... comment) { return this; }

        /**
         * The path is ignored here, while Forge stores each value under its path in the config
         * file.
         */
        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class BooleanValue {
        private final boolean defaultValue;
        private boolean value;
        private ForgeConfigSpec spec;

        BooleanValue(boolean defaultValue) { this.defaultValue = defaultValue; }

        public Boolean get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public void set(Boolean v) { value = v; }
    }
}
