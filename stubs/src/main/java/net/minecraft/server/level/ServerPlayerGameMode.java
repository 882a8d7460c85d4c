// Stand-in for Minecraft's ServerPlayerGameMode (not Mojang's code): the player's game mode and the abilities it gives.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    public GameType m_9290_() { return gameModeForPlayer; }
    public boolean changeGameModeForPlayer(GameType t) {
        if (t == gameModeForPlayer) return false;
        gameModeForPlayer = t;
        Abilities a = player.m_150110_();
        a.f_35937_ = t == GameType.CREATIVE;
        a.invulnerable = t == GameType.CREATIVE || t == GameType.SPECTATOR;
        return true;
    }
}
