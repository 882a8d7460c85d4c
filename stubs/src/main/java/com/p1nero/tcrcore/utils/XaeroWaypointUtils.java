// Stand-in for TCR Core's XaeroWaypointUtils (not TCR Core's code): records each waypoint sent to a player.
package com.p1nero.tcrcore.utils;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.waypoint.WaypointColor;

public class XaeroWaypointUtils {
    public record Waypoint(String key, BlockPos pos, WaypointColor color, WaypointVisibilityType visibility) {}
    public static final Map<UUID, List<Waypoint>> SENT = new HashMap<>();

    public static void sendWaypoint(Player player, String key, BlockPos pos, WaypointColor color, WaypointVisibilityType visibility) {
        SENT.computeIfAbsent(player.m_20148_(), u -> new ArrayList<>()).add(new Waypoint(key, pos, color, visibility));
    }
}
