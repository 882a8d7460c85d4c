// Stand-in for Minecraft's ItemCooldowns (not Mojang's code): per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tick;
    public void m_41524_(Item item, int ticks) { ends.put(item, tick + ticks); }
    public boolean isOnCooldown(Item item) { return ends.getOrDefault(item, 0) > tick; }
    public void tick() { tick++; ends.values().removeIf(e -> e <= tick); }
}
