// Stand-in for Minecraft's PlayerList (not Mojang's code): online players, ops, login/logout/respawn (host ops).
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<String, Integer> ops = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    public PlayerAdvancements getPlayerAdvancements(ServerPlayer p) { return advancements.computeIfAbsent(p.m_20148_(), k -> new PlayerAdvancements()); }

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; }
    public ServerPlayer getPlayerByName(String name) { for (ServerPlayer p : players) if (p.m_6302_().equalsIgnoreCase(name)) return p; return null; }
    public void op(String name, int level) { if (level > 0) ops.put(name, level); else ops.remove(name); }
    public int getOpLevel(String name) { return ops.getOrDefault(name, 0); }

    private ServerPlayer place(String name) {
        ServerLevel l = server.overworld();
        ServerPlayer p = new ServerPlayer(server, l, name);
        BlockPos s = l.getSharedSpawnPos();
        p.m_6034_(s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 0.5);
        return p;
    }

    public ServerPlayer login(String name, int permissionLevel) {
        op(name, permissionLevel);
        ServerPlayer p = place(name);
        players.add(p);
        p.m_9236_().m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.m_9236_().removeEntity(p);
        players.remove(p);
    }

    /**
     * Always posts Clone as a death and puts the player at the level's shared spawn, unlike
     * Minecraft, which takes a keep-everything flag for leaving the End and uses the player's own
     * respawn point, such as a bed.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        old.m_9236_().removeEntity(old);
        ServerPlayer p = place(old.m_6302_());
        p.m_143403_(old.f_8941_.m_9290_()); // restoreFrom keeps the game mode
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        players.set(players.indexOf(old), p);
        p.m_9236_().m_7967_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        return p;
    }
}
