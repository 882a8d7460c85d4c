// Stand-in for TCR Core's TCRQuestManager (not TCR Core's code): quests and each player's (UUID) progress.
package com.p1nero.tcrcore.capability;

import com.p1nero.tcrcore.utils.XaeroWaypointUtils;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.waypoint.WaypointColor;

public class TCRQuestManager {
    public static int id;
    private static final Map<Integer, Quest> QUESTS = new HashMap<>();
    private static final Map<UUID, Map<Integer, Boolean>> PROGRESS = new HashMap<>();
    public static final Quest TALK_TO_CHRONOS_9 = create("talk_to_chronos_9");

    public static Quest create(String name) {
        Quest q = new Quest(id++, "tcrcore.quest." + name);
        QUESTS.put(q.id, q);
        return q;
    }

    private static Map<Integer, Boolean> progress(Player player) {
        return PROGRESS.computeIfAbsent(player.m_20148_(), u -> new HashMap<>());
    }

    // sendInTeam=true makes the quest the player's current (tracked) one; false only adds it to the player's quests
    public static void startQuest(ServerPlayer player, Quest quest, boolean sendInTeam) {
        progress(player).put(quest.id, false);
        if (!sendInTeam) return;
        PlayerDataManager.currentQuestId.put(player, quest.id);
        if (quest.trackingPos != null)
            XaeroWaypointUtils.sendWaypoint(player, "info.tcrcore.quest_map_mark", quest.trackingPos, WaypointColor.AQUA, WaypointVisibilityType.LOCAL);
    }

    public static boolean hasQuest(Player player, Quest quest) {
        return quest != null && progress(player).containsKey(quest.id);
    }

    public static Quest getCurrentQuest(Player player) {
        return QUESTS.get(PlayerDataManager.currentQuestId.getInt(player));
    }

    public static class Quest {
        private final int id;
        private final String key;
        private BlockPos trackingPos;
        private ResourceKey<Level> trackingDimension;

        Quest(int id, String key) { this.id = id; this.key = key; }

        public int getId() { return id; }
        public String getKey() { return key; }
        public Component getTitle() { return Component.m_237115_(key); }
        public BlockPos getTrackingPos() { return trackingPos; }
        public ResourceKey<Level> getTrackingDimension() { return trackingDimension; }

        public Quest withTrackingPos(BlockPos pos, ResourceKey<Level> dimension) {
            trackingPos = pos;
            trackingDimension = dimension;
            return this;
        }

        public void start(ServerPlayer player, boolean sendInTeam) { startQuest(player, this, sendInTeam); }

        public void finish(ServerPlayer player, boolean sendInTeam) {
            progress(player).put(id, true);
            if (PlayerDataManager.currentQuestId.getInt(player) == id) PlayerDataManager.currentQuestId.put(player, -1);
        }

        public boolean isFinished(Player player) { return progress(player).getOrDefault(id, false); }
    }
}
