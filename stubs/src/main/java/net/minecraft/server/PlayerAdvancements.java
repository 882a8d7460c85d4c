// Stand-in for Minecraft's PlayerAdvancements (not Mojang's code): the criteria a player has been awarded.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> granted = new HashMap<>();

    public boolean m_135988_(Advancement advancement, String criterion) {
        // Records the criterion only; Minecraft also grants the rewards once the advancement is
        // done.
        return advancement.getCriteria().contains(criterion) && granted.computeIfAbsent(advancement.m_138327_(), k -> new HashSet<>()).add(criterion);
    }

    public boolean isDone(Advancement advancement) {
        return granted.getOrDefault(advancement.m_138327_(), Set.of()).containsAll(advancement.getCriteria());
    }
}
