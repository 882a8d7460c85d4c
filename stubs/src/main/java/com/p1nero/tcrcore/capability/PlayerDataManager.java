// Stand-in for TCR Core's PlayerDataManager (not TCR Core's code): per-player (UUID) data; -1 = no current quest.
package com.p1nero.tcrcore.capability;

import java.util.*;
import net.minecraft.world.entity.player.Player;

public class PlayerDataManager {
    public static final IntData currentQuestId = new IntData();

    public static class IntData {
        private final Map<UUID, Integer> values = new HashMap<>();
        public int getInt(Player player) { return values.getOrDefault(player.m_20148_(), -1); }
        public void put(Player player, int value) { values.put(player.m_20148_(), value); }
    }
}
