// Stand-in for Minecraft's SynchedEntityData (not Mojang's code): an entity's data values by accessor id.
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {}
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> c, EntityDataSerializer<T> s) {
        int id = 0;
        for (Class<?> k = c; k != null; k = k.getSuperclass()) if (ID_POOL.containsKey(k)) { id = ID_POOL.get(k) + 1; break; }
        ID_POOL.put(c, id);
        return new EntityDataAccessor<>(id, s);
    }
    public <T> void m_135372_(EntityDataAccessor<T> a, T v) {
        if (values.putIfAbsent(a.getId(), v) != null) throw new IllegalArgumentException("Duplicate id value for " + a.getId());
    }
    public <T> T m_135370_(EntityDataAccessor<T> a) {
        if (!values.containsKey(a.getId())) throw new IllegalArgumentException("Could not find data item " + a.getId());
        return (T) values.get(a.getId());
    }
    /**
     * Only stores the value; Minecraft also marks it dirty and calls the entity's
     * onSyncedDataUpdated when it changes.
     */
    public <T> void m_135381_(EntityDataAccessor<T> a, T v) { m_135370_(a); values.put(a.getId(), v); }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public static <T> DataValue<T> m_252847_(EntityDataAccessor<T> a, T v) { return new DataValue<>(a.getId(), a.getSerializer(), v); }
    }
}
