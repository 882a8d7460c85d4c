// Stand-in for Minecraft's AttributeMap (not Mojang's code): instances created on demand, so any attribute works.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    private final AttributeSupplier supplier;
    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    public AttributeInstance getInstance(Attribute a) { return a == null ? null : instances.computeIfAbsent(a, k -> new AttributeInstance(k, supplier.getBaseValue(k))); }
    public double getValue(Attribute a) { return getInstance(a).getValue(); }
}
