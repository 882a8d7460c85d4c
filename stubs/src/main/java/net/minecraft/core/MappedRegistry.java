// Stand-in for Minecraft's MappedRegistry (not Mojang's code).
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * Duplicate keys overwrite silently here and nothing is ever frozen; Minecraft's registry
     * rejects duplicates and registration after freezing.
     */
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> h = new Holder.Reference<>(k, value);
        byId.put(k.m_135782_(), h);
        byValue.put(value, h);
        return h;
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.key().m_135782_(); }
    public Iterator<T> iterator() { return byValue.keySet().iterator(); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byId.get(k.m_135782_())); }
}
