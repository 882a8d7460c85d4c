// Stand-in for Minecraft's Advancement (not Mojang's code): an id and the names of its criteria.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) { this.id = id; this.criteria = criteria; }

    public ResourceLocation m_138327_() { return id; }
    public Set<String> getCriteria() { return criteria; }
}
