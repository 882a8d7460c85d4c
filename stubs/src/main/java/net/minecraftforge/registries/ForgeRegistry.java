// Stand-in for Forge's ForgeRegistry (not Forge's code): a registry's entries in registration order; every registry by its key.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    // Every registry created so far, by its registry id (the host posts one RegisterEvent per entry).
    public static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) { this.key = key; this.defaultKey = defaultKey; }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key, ResourceLocation defaultKey) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key.m_135782_(), k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key, defaultKey));
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public void register(ResourceLocation id, V value) {
        // Only the id is checked; Forge also rejects a value registered twice and registration
        // into a locked registry.
        if (entries.containsKey(id)) throw new IllegalArgumentException("Duplicate registration " + id + " in " + key.m_135782_());
        entries.put(id, value);
        keys.put(value, id);
    }

    // Like Forge's defaulted registries (air, empty, pig), an unknown id gives the default entry when there is one.
    @Override public V getValue(ResourceLocation id) { V v = entries.get(id); return v != null || defaultKey == null ? v : entries.get(defaultKey); }
    @Override public ResourceLocation getKey(V value) { ResourceLocation id = keys.get(value); return id != null || defaultKey == null ? id : defaultKey; }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(entries.keySet()); }
}
