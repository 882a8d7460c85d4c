/*
 * Holds the state of one tower run for a group of players: participants, current floor, boss and
 * timers. tick() counts down exactly one timer per call: the clear countdown first, then the start
 * countdown, then the time limit. Non-EASY runs also keep a shuffled pool of floors and a history
 * of beaten floors.
 */
package com.u888.spireofechoes.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TowerSession {
    private final List<UUID> participantUUIDs = new ArrayList<>();
    private final int slotId;
    private int currentFloor;
    private int remainingTicks;
    private LivingEntity activeBoss;
    private boolean isStarting;
    private int startCountdownTicks;
    private boolean isCleared = false;
    private int clearCountdownTicks = 200;
    private final TowerDifficulty difficulty;
    private final List<Integer> floorPool = new ArrayList<>();
    private final List<Integer> beatenFloorHistory = new ArrayList<>();
    private final Set<UUID> disconnectedPlayers = new HashSet<>();

    /**
     * The time limit arrives in seconds and is stored in ticks: 300 becomes 6000, while 0 or less
     * becomes -1, meaning no limit.
     */
    public TowerSession(List<ServerPlayer> players, int initialFloor, int rawTimeLimit, TowerDifficulty diff, int slotId) {
        for (ServerPlayer p : players) participantUUIDs.add(p.m_20148_());

        this.currentFloor = initialFloor;
        this.remainingTicks = rawTimeLimit > 0 ? (rawTimeLimit * 20) : -1;
        this.isStarting = true;
        this.startCountdownTicks = 100;
        this.difficulty = diff;
        this.slotId = slotId;

        if (diff != TowerDifficulty.EASY) populatePool(initialFloor);
    }

    /**
     * Fills the pool with floors 2 to 12 except excludeFloor and shuffles it, giving 10 entries
     * when excludeFloor is in that range and 11 otherwise.
     */
    public void populatePool(int excludeFloor) {
        floorPool.clear();
        for (int i = 2; i <= 12; i++) {
            if (i != excludeFloor) floorPool.add(i);
        }
        Collections.shuffle(floorPool);
    }

    /**
     * Restarts the per-floor timers and boss; the pool, beaten history and disconnected set carry
     * over unchanged.
     */
    public void resetForNextFloor(int nextFloor, int timeLimit) {
        this.currentFloor = nextFloor;
        this.remainingTicks = timeLimit > 0 ? (timeLimit * 20) : -1;
        this.isStarting = true;
        this.startCountdownTicks = 100;
        this.isCleared = false;
        this.clearCountdownTicks = 200;
        this.activeBoss = null;
    }

    public void markDisconnected(UUID uuid) { disconnectedPlayers.add(uuid); }
    public void clearDisconnected(UUID uuid) { disconnectedPlayers.remove(uuid); }
    public boolean isDisconnected(UUID uuid) { return disconnectedPlayers.contains(uuid); }

    /**
     * These list getters hand out the session's own lists, so callers' changes affect the session
     * directly.
     */
    public List<UUID> getParticipantUUIDs() { return participantUUIDs; }
    public TowerDifficulty getDifficulty() { return difficulty; }
    public List<Integer> getFloorPool() { return floorPool; }
    public List<Integer> getBeatenFloorHistory() { return beatenFloorHistory; }
    public boolean isCleared() { return isCleared; }
    public void setCleared() { this.isCleared = true; }
    public int getClearCountdownSeconds() { return clearCountdownTicks / 20; }

    /**
     * Returns the first participant, in join order, whose lookup gives a player, or null when none
     * does.
     */
    public Player getPlayer(MinecraftServer server) {
        for (UUID uuid : participantUUIDs) {
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player != null) return player;
        }
        return null;
    }

    public int getCurrentFloor() { return currentFloor; }
    public void setCurrentFloor(int currentFloor) { this.currentFloor = currentFloor; }
    public LivingEntity getActiveBoss() { return activeBoss; }
    public void setActiveBoss(LivingEntity activeBoss) { this.activeBoss = activeBoss; }
    public boolean isStarting() { return isStarting; }
    public int getStartCountdownSeconds() { return startCountdownTicks / 20; }
    /**
     * False both for no limit (-1) and once the countdown has reached 0.
     */
    public boolean hasTimeLimit() { return remainingTicks > 0; }
    public int getRemainingSeconds() { return remainingTicks / 20; }
    public int getSlotId() { return slotId; }

    public void tick() {
        if (isCleared) { clearCountdownTicks--; return; }
        // The start countdown runs 100 ticks, 5 seconds; the time limit only begins counting once
        // it ends.
        if (isStarting) { startCountdownTicks--; if (startCountdownTicks <= 0) isStarting = false; return; }
        if (remainingTicks > 0) remainingTicks--;
    }
}
