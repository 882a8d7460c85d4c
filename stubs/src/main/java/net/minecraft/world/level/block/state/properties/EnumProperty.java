// Stand-in for Minecraft's EnumProperty (not Mojang's code): a state property over an enum's constants.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    private EnumProperty(String name, Class<T> cls) { super(name); values = List.of(cls.getEnumConstants()); }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> cls) { return new EnumProperty<>(name, cls); }
    public Collection<T> getPossibleValues() { return values; }
    public Optional<T> getValue(String v) { return values.stream().filter(e -> e.name().equalsIgnoreCase(v)).findFirst(); }
}
