/*
 * Runs spire challenge sessions on the server through static maps keyed by arena slot and by
 * player UUID. tryEnterSpire gathers the player and eligible nearby party members and picks a
 * starting floor; if slot 0 is free, startSession registers a TowerSession and teleports everyone
 * into the trials dimension. onCountdownEnd spawns the floor's boss with scaled health.
 * advanceFloor then records the cleared floor and either moves the group on or, after the final
 * floor, sends everyone to the hub. Deaths and kicks go through leave, which ends the session once
 * its last participant is gone.
 */
package com.u888.spireofechoes.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import com.u888.spireofechoes.Config;
import com.u888.spireofechoes.config.BossDeveloperData;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.events.TowerEventHandler;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

// 尖塔挑战的会话管理：进入、倒数、首领生成、换层、踢出与死亡处理
public class TowerSessionManager {
    /**
     * Keyed by slot id; allocateSlot only ever hands out 0, so this holds at most one session.
     * endSession removes an entry by the session's own slot id.
     */
    public static final Map<Integer, TowerSession> activeSessions = new HashMap<>();
    /**
     * Maps a dead player's UUID to the UUID of the teammate they watch. It is filled by
     * prepareHardHellModeDeath and cleared by startSession and removeSpectator.
     */
    public static final Map<UUID, UUID> spectators = new HashMap<>();
    public static final Set<TowerSession> tickedThisTick = new HashSet<>();

    /**
     * Both the arena teleports and the hub teleport target this one dimension.
     */
    private static final ResourceKey<Level> TRIALS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials"));
    /**
     * Clearing this floor ends the run. It is also the fallback next floor when a non-easy
     * session's floor pool runs out.
     */
    private static final int FINAL_FLOOR = 13;

    /**
     * Linear scan that returns the first session listing the player's UUID, or null; tryEnterSpire
     * uses a null result to keep members from joining twice.
     */
    public static TowerSession getSession(Player player) {
        for (TowerSession s : activeSessions.values()) {
            if (s.getParticipantUUIDs().contains(player.m_20148_())) return s;
        }
        return null;
    }

    public static void clearTickedSet() {
        tickedThisTick.clear();
    }

    /**
     * Any stored value that matches no constant name falls back to EASY; "hard" and "HARD" both
     * give HARD.
     */
    public static TowerDifficulty getPlayerDifficulty(ServerPlayer player) {
        String d = player.getPersistentData().m_128461_("SpireDifficulty");
        for (TowerDifficulty diff : TowerDifficulty.values()) {
            if (diff.name().equalsIgnoreCase(d)) return diff;
        }
        return TowerDifficulty.EASY;
    }

    // 试炼地图只有一套竞技场，因此只有一个槽位
    public static int allocateSlot(ServerPlayer player) {
        // Returns -1 after telling the player the spire is occupied; callers must treat -1 as a
        // refusal, as tryEnterSpire does.
        if (!activeSessions.containsKey(0)) return 0;
        player.m_213846_(Component.m_237115_("spireofechoes.message.spire_occupied"));
        return -1;
    }

    public static void startSession(List<ServerPlayer> players, int floor, TowerDifficulty diff, int slot) {
        // Stage data for the floor supplies both the session's time limit and the players' spawn
        // point.
        BossDeveloperData data = BossDeveloperData.getStageData(floor);
        TowerSession session = new TowerSession(players, floor, data.timeLimitSeconds, diff, slot);
        // Overwrites whatever session holds this slot, so it must only be called after
        // allocateSlot confirms that the slot is free.
        activeSessions.put(slot, session);
        for (ServerPlayer p : players) {
            // A player who was spectating an earlier run is unmapped so they are not treated as a
            // spectator in the new one.
            spectators.remove(p.m_20148_());
            sendTo(p, data.playerSpawnPos);
        }
    }

    public static void tryEnterSpire(ServerPlayer player, TowerDifficulty diff) {
        List<ServerPlayer> group = new ArrayList<>();
        group.add(player);
        Optional<Team> team = FTBTeamsAPI.api().getManager().getTeamForPlayer(player);
        if (team.isPresent() && team.get().isPartyTeam()) {
            for (ServerPlayer member : team.get().getOnlineMembers()) {
                // The entering player is added without these checks. Each other online party
                // member joins only if they are within 30 blocks, carry an unsealed key and are in
                // no session.
                if (member != player && member.m_20270_(player) <= 30.0f && hasUnsealedKey(member) && getSession(member) == null) group.add(member);
            }
        }

        int floor = 1;
        // Only EASY resumes from the saved floor written by prepareEasyModeDeath: dying on floor 5
        // makes the next EASY entry start at 5. Every other difficulty starts at 1.
        if (diff == TowerDifficulty.EASY && player.getPersistentData().m_128441_("SpireEasyLastFloor")) {
            floor = player.getPersistentData().m_128451_("SpireEasyLastFloor");
        }

        int slot = allocateSlot(player);
        if (slot != -1) startSession(group, floor, diff, slot);
    }

    /**
     * Returns without spawning anything if the trials dimension is not loaded, the boss id is not
     * registered, or the created entity is not a LivingEntity.
     */
    public static void onCountdownEnd(TowerSession session, MinecraftServer server) {
        BossDeveloperData data = BossDeveloperData.getStageData(session.getCurrentFloor());
        ServerLevel level = server.m_129880_(TRIALS);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(data.bossEntityId));
        if (level == null || type == null) return;

        Entity entity = type.m_20615_(level);
        if (!(entity instanceof LivingEntity boss)) return;
        BlockPos pos = data.bossSpawnPos;
        // Adding 0.5 to x and z centres the boss on its spawn block.
        boss.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // This tag is what checkBossSuffocation looks for before matching the boss to a session.
        boss.m_20049_("spire_boss");
        Player owner = session.getPlayer(server);
        if (owner != null) boss.getPersistentData().m_128359_("SpireOwnerUUID", owner.m_20149_());

        // 依设定倍率放大并锁定最大生命
        double maxHealth = boss.m_21233_() * Config.difficultyMultiplier;
        // The health is read before the attribute changes. For example, a default max health of
        // 200 with a multiplier of 1.5 sets the base to 300 and starts the boss at 300 health.
        boss.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        boss.m_21153_((float) maxHealth);
        boss.getPersistentData().m_128347_("SpireLockedMaxHealth", maxHealth);

        // The session keeps this reference so checkBossSuffocation can recognise the boss and
        // endSession can discard it.
        session.setActiveBoss(boss);
        level.m_7967_(boss);
    }

    public static void advanceFloor(ServerPlayer player) {
        TowerSession session = getSession(player);
        if (session == null) return;
        MinecraftServer server = player.f_8924_;
        int floor = session.getCurrentFloor();
        // The floor is recorded as beaten before deciding between finishing the run and moving on.
        session.getBeatenFloorHistory().add(floor);

        if (floor >= FINAL_FLOOR) {
            // 通关：全员回到大厅
            for (ServerPlayer p : onlineParticipants(session, server)) {
                // Clearing the saved EASY floor makes the next EASY run start again at floor 1.
                p.getPersistentData().m_128473_("SpireEasyLastFloor");
                leave(p, session, true);
            }
            endSession(session);
            return;
        }

        int next;
        // EASY climbs one floor at a time, so floor 4 leads to 5. Other difficulties take the
        // front of the floor pool: a pool of [7, 2] gives 7 and leaves [2]. An empty pool jumps to
        // the final floor.
        if (session.getDifficulty() == TowerDifficulty.EASY) next = floor + 1;
        else next = session.getFloorPool().isEmpty() ? FINAL_FLOOR : session.getFloorPool().remove(0);

        BossDeveloperData data = BossDeveloperData.getStageData(next);
        session.resetForNextFloor(next, data.timeLimitSeconds);
        // Only online participants are teleported; offline ones stay in the participant list at
        // their old position.
        for (ServerPlayer p : onlineParticipants(session, server)) sendTo(p, data.playerSpawnPos);
    }

    public static void resetAndKickPlayer(ServerPlayer player) {
        TowerSession session = getSession(player);
        // Does nothing for a player who is in no session; otherwise the player leaves and is sent
        // to the hub.
        if (session != null) leave(player, session, true);
    }

    public static void removeSpectator(ServerPlayer player) {
        spectators.remove(player.m_20148_());
        // Applies survival mode and the hub teleport whether or not the player was in the
        // spectator map.
        player.m_143403_(GameType.SURVIVAL);
        sendToHub(player);
    }

    public static void checkBossSuffocation(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // Only "inWall" damage to a tagged boss is handled; all other damage passes through
        // untouched.
        if (!entity.m_19880_().contains("spire_boss") || !"inWall".equals(event.getSource().m_19385_())) return;
        for (TowerSession s : activeSessions.values()) {
            if (s.getActiveBoss() == entity) {
                // The damage is cancelled and the boss is moved back to its floor's spawn point. A
                // tagged boss that belongs to no active session still takes the damage.
                event.setCanceled(true);
                BlockPos pos = BossDeveloperData.getStageData(s.getCurrentFloor()).bossSpawnPos;
                entity.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                return;
            }
        }
    }

    public static void prepareEasyModeDeath(ServerPlayer player, TowerSession session) {
        // Saving the current floor lets the next EASY entry resume there. leave is called without
        // the hub teleport.
        player.getPersistentData().m_128405_("SpireEasyLastFloor", session.getCurrentFloor());
        leave(player, session, false);
    }

    public static void prepareNormalModeDeath(ServerPlayer player, TowerSession session) {
        leave(player, session, false);
    }

    public static void prepareHardHellModeDeath(ServerPlayer player, TowerSession session) {
        // Leaving first removes the dead player, so the loop below only sees teammates. The first
        // living online teammate becomes the spectate target; if none is alive, the player's game
        // mode is left unchanged.
        leave(player, session, false);
        for (ServerPlayer mate : onlineParticipants(session, player.f_8924_)) {
            if (!mate.m_21224_()) {
                // 死亡者观战仍存活的队友
                spectators.put(player.m_20148_(), mate.m_20148_());
                player.m_143403_(GameType.SPECTATOR);
                return;
            }
        }
    }

    public static void awardAdvancement(ServerPlayer player, String path, String criterion) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("spireofechoes", path));
        // An unknown advancement path awards nothing.
        if (advancement != null) player.m_8960_().m_135988_(advancement, criterion);
    }

    private static void leave(ServerPlayer player, TowerSession session, boolean toHub) {
        // Restores the weapon before anything else, then drops the player from both the
        // participant list and the disconnected list.
        TowerEventHandler.restoreWeapon(player);
        session.getParticipantUUIDs().remove(player.m_20148_());
        session.clearDisconnected(player.m_20148_());
        // Ending the session here means a session never outlives its last participant. The hub
        // teleport only happens for players currently in the trials dimension.
        if (session.getParticipantUUIDs().isEmpty()) endSession(session);
        if (toHub && player.m_9236_().m_46472_().equals(TRIALS)) sendToHub(player);
    }

    private static void endSession(TowerSession session) {
        LivingEntity boss = session.getActiveBoss();
        // Only a living boss is discarded before the slot is freed for a new session.
        if (boss != null && boss.m_6084_()) boss.m_146870_();
        activeSessions.remove(session.getSlotId());
    }

    private static List<ServerPlayer> onlineParticipants(TowerSession session, MinecraftServer server) {
        List<ServerPlayer> players = new ArrayList<>();
        // Iterates over a copy of the UUIDs and returns a separate list, so callers such as
        // advanceFloor can call leave, which removes UUIDs, while looping. Offline UUIDs are
        // skipped.
        for (UUID uuid : new ArrayList<>(session.getParticipantUUIDs())) {
            ServerPlayer p = server.m_6846_().m_11259_(uuid);
            if (p != null) players.add(p);
        }
        return players;
    }

    private static boolean hasUnsealedKey(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Checks main inventory items only. A key counts if it has a tag whose "Sealed" int
            // reads 0, which includes a tag without that entry; a key with no tag at all does not
            // count.
            if (stack.m_41720_() == ItemInit.UNKNOWN_KEY.get() && stack.m_41782_() && stack.m_41783_().m_128451_("Sealed") == 0) return true;
        }
        return false;
    }

    private static void sendTo(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.f_8924_.m_129880_(TRIALS);
        // Lands on the block centre, keeping the player's yaw and levelling the pitch to 0;
        // nothing happens if the dimension is not loaded.
        if (level != null) player.m_8999_(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), 0.0f);
    }

    private static void sendToHub(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(TRIALS);
        // The hub is a fixed point inside the same trials dimension, facing yaw 180.
        if (level != null) player.m_8999_(level, 6354.5, 74.0, 5551.5, 180.0f, 0.0f);
    }
}
