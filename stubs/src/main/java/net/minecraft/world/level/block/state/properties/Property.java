// Stand-in for Minecraft's Property (not Mojang's code): a named block state property with its values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }
    public String getName() { return name; }
    public abstract Collection<T> getPossibleValues();
    public abstract Optional<T> getValue(String value);
    public String toString() { return name; }
}
