// Stand-in for Forge 47's IForgeRegistry: ids to entries and back.
package net.minecraftforge.registries;

import com.google.common.collect.*;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    @Nullable
    ResourceLocation getKey(V value);

    @Nullable
    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    static <V> IForgeRegistry<V> create(ResourceKey<Registry<V>> registryKey) {
        BiMap<ResourceLocation, V> entries = HashBiMap.create();
        return new IForgeRegistry<>() {
            public ResourceKey<Registry<V>> getRegistryKey() { return registryKey; }

            public ResourceLocation getKey(V value) { return entries.inverse().get(value); }

            public V getValue(ResourceLocation key) { return entries.get(key); }

            // Registers at any time here; Forge throws once the registry is locked.
            public void register(ResourceLocation key, V value) {
                if (entries.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
                entries.put(key, value);
            }
        };
    }
}
