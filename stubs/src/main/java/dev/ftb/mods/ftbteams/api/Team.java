// Stand-in for FTB Teams' Team (not FTB's code); host op addMember moves a player into this party.
package dev.ftb.mods.ftbteams.api;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Team {
    private final TeamManager manager;
    private final boolean party;
    private final Set<UUID> members = new LinkedHashSet<>();

    Team(TeamManager manager, boolean party) { this.manager = manager; this.party = party; }

    Team add(UUID id) { members.add(id); return this; }

    public Team addMember(ServerPlayer player) {
        Team old = manager.teams.put(player.m_20148_(), this);
        if (old != null) old.members.remove(player.m_20148_());
        return add(player.m_20148_());
    }

    public boolean isPartyTeam() { return party; }

    public Collection<ServerPlayer> getOnlineMembers() {
        List<ServerPlayer> online = new ArrayList<>();
        for (UUID id : members) {
            ServerPlayer p = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(id);
            if (p != null) online.add(p);
        }
        return online;
    }
}
