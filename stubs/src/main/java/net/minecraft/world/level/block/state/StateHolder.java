// Stand-in for Minecraft's StateHolder (not Mojang's code): property values of a state and its sibling states.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> siblings;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> p, V v) {
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        S s = values.containsKey(p) ? siblings.get(m) : null;
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + owner);
        return s;
    }

    /**
     * Property values print in map braces, as {type=bottom}, whereas Minecraft prints them in
     * square brackets.
     */
    public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
