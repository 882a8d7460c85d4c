// Stand-in for FTB Teams' TeamManager (not FTB's code): each player is in a party or else in their own player team.
package dev.ftb.mods.ftbteams.api;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class TeamManager {
    final Map<UUID, Team> teams = new HashMap<>();

    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        return Optional.of(teams.computeIfAbsent(player.m_20148_(), u -> new Team(this, false).add(u)));
    }

    public Team createParty(ServerPlayer owner) { return new Team(this, true).addMember(owner); }
}
