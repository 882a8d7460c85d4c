// Stand-in for Minecraft's AttributeSupplier (not Mojang's code): base values per attribute for an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;
    AttributeSupplier(Map<Attribute, Double> bases) { this.bases = bases; }
    public double getBaseValue(Attribute a) { return bases.getOrDefault(a, a.getDefaultValue()); }

    public static class Builder {
        private final Map<Attribute, Double> bases = new HashMap<>();
        public Builder m_22268_(Attribute a, double v) { bases.put(a, v); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new HashMap<>(bases)); }
    }
}
