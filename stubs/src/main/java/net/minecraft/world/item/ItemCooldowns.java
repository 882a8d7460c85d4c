// Stand-in for Minecraft's ItemCooldowns (not Mojang's code): per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int currentTick;
    public void m_41524_(Item item, int ticks) { ends.put(item, currentTick + ticks); }
    public boolean isOnCooldown(Item item) { return ends.getOrDefault(item, 0) > currentTick; }
    public void tick() { currentTick++; ends.values().removeIf(e -> e <= currentTick); }
}
