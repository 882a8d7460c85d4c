// Stand-in for Minecraft's BooleanProperty (not Mojang's code): a true/false state property.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name); }
    public static BooleanProperty m_61465_(String name) { return new BooleanProperty(name); }
    public Collection<Boolean> getPossibleValues() { return List.of(true, false); }
    public Optional<Boolean> getValue(String v) { return v.equals("true") || v.equals("false") ? Optional.of(Boolean.parseBoolean(v)) : Optional.empty(); }
}
