// Stand-in for Minecraft's LocalPlayer (not Mojang's code): one process, so it is the ServerPlayer's client view sharing UUID, name and tags.
package net.minecraft.client.player;

import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.m_9236_(), serverPlayer.getName());
        this.serverPlayer = serverPlayer;
        uuid = serverPlayer.m_20148_();
    }

    public Set<String> m_19880_() { return serverPlayer.m_19880_(); }
    public boolean m_7500_() { return serverPlayer.m_7500_(); }
    public boolean m_5833_() { return serverPlayer.m_5833_(); }
}
