/*
 * Server-side Forge event handlers that enforce the rules of the "trials" dimension for two modes:
 * solo tower sessions, each with one active boss, and a shared raid against an entity tagged
 * quarantine_boss. Entities tagged spire_boss or quarantine_boss accept targets and damage only
 * from eligible players, and the hits they take are rescaled and capped. Each server tick, a
 * resolver records every tower boss's current animation name in lastAnimationMap; the two
 * LivingAttackEvent handlers read that map to turn heavy and ultimate attacks into guard-piercing
 * or punishing hits. Session progress runs from player ticks, while the server tick clears the
 * once-per-tick set at START and runs the raid victory timer at END. The death, clone and respawn
 * handlers carry persistent-data flags across a death so the respawn handler can decide where the
 * player lands.
 */
package com.u888.spireofechoes.events;

import com.p1nero.dialog_lib.api.entity.custom.IEntityNpc;
import com.u888.spireofechoes.SpireOfEchoes;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity.AttackType;
import com.u888.spireofechoes.manager.TowerDifficulty;
import com.u888.spireofechoes.manager.TowerSession;
import com.u888.spireofechoes.manager.TowerSessionManager;
import com.u888.spireofechoes.manager.WraithonSessionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData.DataValue;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/**
 * Every handler is static and shares the static maps and sets below, so this state is global
 * across all players, sessions and the raid.
 */
@Mod.EventBusSubscriber(modid = "spireofechoes")
public class TowerEventHandler {

    public static final ResourceKey<DamageType> TOWER_HEAVY_KEY = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("spireofechoes", "tower_heavy"));
    /**
     * Only the path of a dimension id is compared in the checks below, so any dimension whose path
     * is "trials" passes them, while teleports always build the spireofechoes namespace key.
     */
    private static final String SPIRE_DIMENSION_PATH = "trials";
    /**
     * Holds -1 while idle. A quarantine boss kill sets it to 100, onServerTick counts it down once
     * per END phase, and at 0 raid members are sent back and the raid is reset.
     */
    private static int wraithonVictoryTimer = -1;

    /**
     * Filled lazily by getFlagsAccessor; it stays null after a failed lookup, so the next call
     * tries again.
     */
    private static EntityDataAccessor<Byte> ENTITY_FLAGS_ACCESSOR = null;

    /**
     * Keyed by boss UUID and written only by onBossAnimationTick; the attack handlers read it, and
     * a missing entry reads as "" and so matches no attack list.
     */
    private static final Map<UUID, String> lastAnimationMap = new HashMap<>();
    private static final TagKey<DamageType> EF_GUARD_PUNCTURE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("epicfight", "guard_puncture"));
    private static final TagKey<DamageType> EF_BYPASS_DODGE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("epicfight", "bypass_dodge"));

    /**
     * Holds players whose hit is being re-applied by onHeavyAttack, so the nested
     * LivingAttackEvent fired by that re-applied hit is not converted a second time.
     */
    private static final Set<UUID> processingHeavyHit = Collections.synchronizedSet(new HashSet<>());
    /**
     * Added to by disableWeapon and cleared by restoreWeapon.
     */
    private static final Set<UUID> disabledWeaponPlayers = Collections.synchronizedSet(new HashSet<>());

    /**
     * Checked with anim.contains(entry), so a list entry only has to appear somewhere in the
     * resolved name. For example, "EXECUTE" also matches a name such as "P2_EXECUTE_END".
     */
    public static final List<String> ULTIMATE_ATTACKS = Arrays.asList(
        "SAKURA_DANCE", "NF_TACHI_BLOODLUST", "DRAGON_FLASH", "UNLEASH_ENERGY_ANIMATION",
        "SHORYUKEN_ANIMATION", "SMASH_GROUND_ANIMATION3", "EXECUTE", "FINAL_SLASH"
    );

    /**
     * Also matched by substring: a resolved name "heavy_attack_left_2" matches both "heavy_attack"
     * and "heavy_attack_left". When a name matches both lists, the handlers treat it as ultimate.
     */
    public static final List<String> HEAVY_ATTACKS = Arrays.asList(
        "ATTRACT_ANIMATION", "TRACKING_SHURIKEN_ANIMATION", "POUNCE_PRE_ANIMATION",
        "SMASH_GROUND_ANIMATION1", "SMASH_GROUND_ANIMATION2", "LEAP_ANIMATION",
        "LEAP_LANDING_ANIMATION", "JUMP_SMASH_ANIMATION", "JUMP_SMASH_START_ANIMATION",
        "GROUND_POUND_ANIMATION", "P3_ATTACK2", "P2_SKILL2", "P3_ATTACK3_BEGIN",
        "P3_ATTACK3_ING", "P3_SKILL1_BEGIN", "P3_SKILL1_ING", "P3_SKILL3",
        "P4_SKILL_4_BEGIN", "P4_SKILL_4_END", "REBORN", "P2_SKILL2_HIT", "P2_SKILL2_BACK",
        "PROPEL_1", "PROPEL_2", "PROPEL_3", "HUNT", "PIERCE_1", "PIERCE_2", "THROW",
        "PEAVETOACT", "REMOTE_2", "DEMON", "REMOTE_4", "LULLABYE_2", "REMOTE_12",
        "ICE_JUMP", "ICE_WIND", "ICE_BOMB", "REMOTE_1_FLY", "SKILL_2_FLY", "SKILL_4", "SKILL_3",
        "AGONY_AUTO_4", "SHADOW_RUSH", "GUARD_BREAKER", "DUAL_SLASH_SKILL",
        "animation.roaring_knight.swing", "animation.roaring_knight.swing2",
        "animation.roaring_knight.slash", "animation.roaring_knight.slash_prepare",
        "animation.roaring_knight.point", "animation.roaring_knight.ultra_slash_prepare",
        "animation.roaring_knight.finale",
        "heavy_attack", "revenge_attack", "jump_attack_3", "earthquake_attack", "earthquake_slam",
        "dive_attack", "strong_slam", "heavy_attack_left", "heavy_attack_right", "fire_breathing_attack",
        "wall_fire_breathing_attack", "flight_dash", "leap_smash", "ground_smash", "ice_barrage",
        "glacial_shove", "bell_attack", "jump_crush", "giant_swords_attack",
        "pull_and_punch", "summon_earthquake"
    );

    @SubscribeEvent
    public static void onBossTick(LivingEvent.LivingTickEvent event) {
        // Only the server adjusts health, because persistent data and attributes are authoritative
        // there.
        if (event.getEntity().m_9236_().f_46443_) return;

        if (event.getEntity().m_19880_().contains("spire_boss")) {
            // When a tower boss has a locked value stored, its max health is forced back to that
            // value on every tick it drifts. Current health is clamped so it never exceeds the
            // restored maximum; for example, a locked value of 500 and health 620 become 500/500.
            if (event.getEntity().getPersistentData().m_128441_("SpireLockedMaxHealth")) {
                double locked = event.getEntity().getPersistentData().m_128459_("SpireLockedMaxHealth");
                if (event.getEntity().m_21233_() != (float) locked) {
                    event.getEntity().m_21051_(Attributes.f_22276_).m_22100_(locked);
                    if (event.getEntity().m_21223_() > locked) {
                        event.getEntity().m_21153_((float) locked);
                    }
                }
            }
        }
    }

    /**
     * Reads a static accessor field from Entity by reflection and caches it. On failure it logs a
     * warning and returns null, and forceSetGlow then does nothing.
     */
    private static EntityDataAccessor<Byte> getFlagsAccessor() {
        if (ENTITY_FLAGS_ACCESSOR != null) return ENTITY_FLAGS_ACCESSOR;
        try {
            Field f = Entity.class.getDeclaredField("f_19805_");
            f.setAccessible(true);
            ENTITY_FLAGS_ACCESSOR = (EntityDataAccessor<Byte>) f.get(null);
        } catch (Exception e) {
            SpireOfEchoes.LOGGER.warn("[SPIRE-DEBUG] getFlagsAccessor failed: {}", e.getMessage());
        }
        return ENTITY_FLAGS_ACCESSOR;
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Untagged entities are never filtered. A null new target, meaning the mob drops its
        // target, is always allowed in both branches.
        if (event.getEntity().m_19880_().contains("spire_boss")) {
            if (event.getEntity().m_19880_().contains("quarantine_boss")) {
                if (event.getNewTarget() instanceof ServerPlayer newTarget) {
                    // A quarantine boss may lock only onto current raid members. Every other
                    // player and every non-player target is refused, and the early return keeps
                    // the tower rules below from applying.
                    if (!WraithonSessionManager.raidMembers.contains(newTarget.m_20148_())) {
                        event.setCanceled(true);
                    }
                } else if (event.getNewTarget() != null) {
                    event.setCanceled(true);
                }
                return;
            }

            // A tower boss accepts a player only if that player's session names this exact entity
            // as its active boss. The SpireOwnerUUID check below applies only to players without a
            // session.
            if (event.getNewTarget() instanceof ServerPlayer newTarget) {
                TowerSession session = TowerSessionManager.getSession(newTarget);
                if (session == null) {
                    // 首領無主人記錄則允許鎖定，有主人記錄則拒絕沒有挑戰中的玩家
                    if (!event.getEntity().getPersistentData().m_128441_("SpireOwnerUUID")) return;
                    event.setCanceled(true);
                } else if (session.getActiveBoss() != event.getEntity()) {
                    event.setCanceled(true);
                }
            } else if (event.getNewTarget() != null) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick on the server only, at END, after the player's own update.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        if (event.player instanceof ServerPlayer player) {
            // Everything below applies only inside the trials dimension. Outside it, sessions and
            // spectating are not serviced by this handler.
            if (!player.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) return;

            TowerSession session = TowerSessionManager.getSession(player);
            boolean inRaid = WraithonSessionManager.raidMembers.contains(player.m_20148_());
            boolean spec = TowerSessionManager.spectators.containsKey(player.m_20148_());
            BlockPos sanctumCenter = new BlockPos(6350, 73, 5480);
            // The player's own Y is passed as the Y coordinate, so only horizontal distance
            // counts. 40000 is 200 squared, giving the 200-block radius around the sanctum.
            boolean inSanctum = player.m_20275_(sanctumCenter.m_123341_(), player.m_20186_(), sanctumCenter.m_123343_()) < 40000; // 200格半徑

            // A player with no session, not in the raid, not spectating and outside the sanctum
            // radius is sent to the fixed return point. Players passing either of the two
            // exemption checks, the same pair used for block protection, are left alone.
            if (session == null && !inRaid && !spec && !inSanctum && !player.m_7500_() && !player.m_20310_(2)) {
                ServerLevel spire = player.m_20194_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", SPIRE_DIMENSION_PATH)));
                if (spire != null) {
                    player.m_8999_(spire, 6354.5, 74.0, 5551.5, 180f, 0f);
                    player.m_213846_(Component.m_237115_("message.spireofechoes.quarantine_return"));
                }
                return;
            }

            if (spec) {
                // Spectating ends when the player moves upward faster than 0.1 or when m_6144_ is
                // true. Otherwise the player is pulled back to the watched player whenever
                // m_20280_ exceeds 400.
                if (player.m_20184_().f_82480_ > 0.1 || player.m_6144_()) {
                    TowerSessionManager.removeSpectator(player);
                    return;
                }
                ServerPlayer spectated = player.f_8924_.m_6846_().m_11259_(TowerSessionManager.spectators.get(player.m_20148_()));
                // Spectating also ends when the watched player is offline, dead or in spectator
                // mode. The spectator's own session logic below is always skipped by the return.
                if (spectated == null || spectated.m_21224_() || spectated.f_8941_.m_9290_() == GameType.SPECTATOR) TowerSessionManager.removeSpectator(player);
                else if (player.m_20280_(spectated) > 400) player.m_8999_(spectated.m_284548_(), spectated.m_20185_(), spectated.m_20186_() + 1, spectated.m_20189_(), spectated.m_146908_(), spectated.m_146909_());
                return;
            }

            if (inRaid && WraithonSessionManager.isRaidActive && WraithonSessionManager.activeBoss != null) {
                // Raid timeout: if no player hit has been recorded for 30 seconds and no player in
                // the boss's level is within 120 of it, the raid resets. Every online raid member
                // runs this check each tick.
                if (System.currentTimeMillis() - WraithonSessionManager.lastHitTime > 30000) {
                    boolean nearby = false;
                    for (ServerPlayer p : player.m_284548_().m_6907_()) {
                        if (p.m_20270_(WraithonSessionManager.activeBoss) <= 120) {
                            nearby = true;
                            break;
                        }
                    }
                    if (!nearby) WraithonSessionManager.resetRaid();
                }
            }

            if (session != null) {
                // Several players can share one session. The first of them handled this tick
                // advances it, and the rest see it already in tickedThisTick. onServerTick empties
                // that set at START, so each session advances exactly once per server tick.
                boolean wasTickedBeforeUpdate = TowerSessionManager.tickedThisTick.contains(session);
                boolean wasStarting = session.isStarting();

                // 同一個 session 每刻只推進一次。
                if (!wasTickedBeforeUpdate) { 
                    session.tick(); 
                    TowerSessionManager.tickedThisTick.add(session); 
                }
                
                // 確保倒數結束的當下，只有負責推進 session 的玩家觸發首領生成。
                if (!wasTickedBeforeUpdate && wasStarting && !session.isStarting()) {
                    // Compares the starting state before and after this player's own tick call, so
                    // only the player who actually advanced the session sees the countdown end and
                    // spawns the boss.
                    TowerSessionManager.onCountdownEnd(session, player.m_20194_());
                }

                // During an active fight on floor 9, a 100-tick effect is reapplied whenever it
                // has lapsed, so it stays on until the floor is cleared.
                if (session.getCurrentFloor() == 9 && !session.isStarting() && !session.isCleared()) {
                    if (!player.m_21023_(MobEffects.f_216964_)) player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, false));
                }

                if (session.isCleared()) {
                    // After a clear, the remaining transition seconds are shown. Once they reach
                    // 0, advanceFloor moves this player on, and it is called from each sharing
                    // player's tick.
                    if (session.getClearCountdownSeconds() > 0) player.m_5661_(Component.m_237110_("spireofechoes.message.transition_time", session.getClearCountdownSeconds()), true);
                    else TowerSessionManager.advanceFloor(player);
                } else if (session.isStarting()) {
                    player.m_5661_(Component.m_237110_("spireofechoes.message.boss_starting", session.getStartCountdownSeconds()), true);
                } else {
                    if (session.hasTimeLimit()) {
                        // The limit is checked only when the session has one. Zero or less kicks
                        // the player, and a remaining time from 1 to 10 seconds is shown each tick
                        // as a warning.
                        if (session.getRemainingSeconds() <= 0) {
                            player.m_213846_(Component.m_237115_("spireofechoes.message.time_up"));
                            TowerSessionManager.resetAndKickPlayer(player);
                            return;
                        } else if (session.getRemainingSeconds() <= 10) player.m_5661_(Component.m_237110_("spireofechoes.message.time_remaining", session.getRemainingSeconds()), true);
                    }
                    // 戰鬥階段：離首領過遠則踢出，否則在首領失去有效目標時改為鎖定此玩家。
                    if (session.getActiveBoss() != null && session.getActiveBoss().m_6084_()) {
                        LivingEntity b = session.getActiveBoss();
                        // The distance limit is 60 blocks from a living active boss. Players
                        // passing the exemption checks are not kicked, but they still take part in
                        // retargeting.
                        if (player.m_20270_(b) > 60 && !player.m_7500_() && !player.m_20310_(2)) {
                            player.m_213846_(Component.m_237115_("spireofechoes.message.too_far"));
                            TowerSessionManager.resetAndKickPlayer(player);
                        } else if (b instanceof Mob m) {
                            LivingEntity target = m.m_5448_();
                            // The boss is retargeted only when its current target is missing, dead
                            // or a spectating player, and never onto a spectating player. When
                            // several players qualify, the last one ticked wins.
                            boolean needsNewTarget = target == null || !target.m_6084_() || (target instanceof ServerPlayer tp && tp.f_8941_.m_9290_() == GameType.SPECTATOR);
                            if (needsNewTarget && player.f_8941_.m_9290_() != GameType.SPECTATOR) m.m_6710_(player);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onTotemUse(LivingUseTotemEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Using a totem ends a tower run at once. The totem event itself is not cancelled, so
            // the totem still takes effect before the kick.
            if (TowerSessionManager.getSession(player) != null) { player.m_213846_(Component.m_237115_("spireofechoes.message.totem_broken_tower")); TowerSessionManager.resetAndKickPlayer(player); }
            else if (WraithonSessionManager.raidMembers.contains(player.m_20148_())) {
                // A raid member who uses a totem leaves the raid and is sent to the return point;
                // if they were the last member, the raid resets first.
                player.m_213846_(Component.m_237115_("spireofechoes.message.totem_broken_quarantine"));
                WraithonSessionManager.raidMembers.remove(player.m_20148_());
                if (WraithonSessionManager.raidMembers.isEmpty()) WraithonSessionManager.resetRaid();
                ServerLevel spire = player.m_20194_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", SPIRE_DIMENSION_PATH)));
                if (spire != null) player.m_8999_(spire, 6354.5, 74.0, 5551.5, 180f, 0f);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Fires only when leaving the trials dimension, so players who travel out by any route
        // lose their session and raid membership. The raid resets when it empties.
        if (event.getEntity() instanceof ServerPlayer player && event.getFrom().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) {
            if (TowerSessionManager.getSession(player) != null) TowerSessionManager.resetAndKickPlayer(player);
            if (WraithonSessionManager.raidMembers.contains(player.m_20148_())) {
                WraithonSessionManager.raidMembers.remove(player.m_20148_());
                if (WraithonSessionManager.raidMembers.isEmpty()) WraithonSessionManager.resetRaid();
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Clearing at START is what lets onPlayerTick use tickedThisTick to advance each session
        // once per tick.
        if (event.phase == TickEvent.Phase.START) TowerSessionManager.clearTickedSet();
        if (event.phase == TickEvent.Phase.END) {
            // The countdown runs only while the timer is positive. At 0, every online raid member
            // is teleported; a copy of the member set is iterated before resetRaid runs, and the
            // timer returns to the idle -1.
            if (wraithonVictoryTimer > 0) {
                wraithonVictoryTimer--;
                if (wraithonVictoryTimer == 0) {
                    MinecraftServer s = ServerLifecycleHooks.getCurrentServer();
                    if (s != null) {
                        ServerLevel spire = s.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", SPIRE_DIMENSION_PATH)));
                        for (UUID uid : new ArrayList<>(WraithonSessionManager.raidMembers)) {
                            ServerPlayer p = s.m_6846_().m_11259_(uid); 
                            if (p != null && spire != null) p.m_8999_(spire, 6354.5, 74.0, 5551.5, 180f, 0f);
                        }
                    }
                    WraithonSessionManager.resetRaid();
                    wraithonVictoryTimer = -1;
                }
            }
        }
    }

    /**
     * LOWEST priority lets other handlers change the amount first, so the per-hit cap below
     * applies to the final value.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // 首領只接受有資格的玩家造成的傷害。
        if (event.getEntity().m_19880_().contains("spire_boss")) {
            if (event.getEntity().m_19880_().contains("quarantine_boss")) {
                // Damage with no causing entity passes both the quarantine and tower checks. Only
                // entity-caused damage from ineligible players or from non-players is cancelled.
                if (event.getSource().m_7639_() instanceof Player p) {
                    if (!WraithonSessionManager.raidMembers.contains(p.m_20148_())) {
                        event.setCanceled(true);
                    }
                } else if (event.getSource().m_7639_() != null && !(event.getSource().m_7639_() instanceof Player)) {
                    event.setCanceled(true);
                }
            } else {
                if (event.getSource().m_7639_() instanceof Player p) {
                    TowerSession s = TowerSessionManager.getSession(p);
                    if (s == null || s.getActiveBoss() != event.getEntity()) {
                        event.setCanceled(true);
                        return;
                    }
                } else if (event.getSource().m_7639_() != null && !(event.getSource().m_7639_() instanceof Player)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // Example: an attacker missing 35% of its health gives (int)3.5 = 3 steps, so the
        // multiplier is 0.75 × 1.3 = 0.975. At 80% missing, the steps cap at 5, giving 0.75 × 1.5
        // = 1.125.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_()).toString().equals("torchesbecomesunlight:red")) {
            // 紅衛衣傷害乘以 0.75，每損失 10% 血量再提升 10%，最多提升 50%。
            event.setAmount(event.getAmount() * 0.75f * (1 + Math.min((int)((1 - attacker.m_21223_() / attacker.m_21233_()) * 10), 5) * 0.1f));
        }

        // 記錄隔離首領最後一次被玩家擊中的時間，供脫戰判定使用
        if (event.getEntity().m_19880_().contains("quarantine_boss") && event.getSource().m_7639_() instanceof Player) {
            // Feeds the 30-second timeout check in onPlayerTick, and is refreshed by any player
            // hit, including a hit from a non-member that was cancelled above.
            WraithonSessionManager.lastHitTime = System.currentTimeMillis();
        }

        // 玩家在塔內被有來源的攻擊擊中時，歸零技能治療計數並提示連擊中斷
        if (event.getEntity() instanceof ServerPlayer victim && (victim.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH) && event.getSource().m_7639_() != null)) {
            // This reset restarts the count used by onPlayerHeal, so a player who is hit again
            // must gather five more skill heals before one is allowed.
            victim.getPersistentData().m_128405_("SpireSkillHealCounter", 0);
            if (ArtifactEventHandler.hasCurio(victim, ItemInit.CONTENDER_WRAPS)) {
                ArtifactEventHandler.flashComboBroken(victim);
            }
            victim.m_5661_(Component.m_237115_("spireofechoes.message.combo_broken"), true);
        }

        boolean comboTriggered = false;
        // 玩家在塔內攻擊：大和刀傷害修正與拳套連擊加成
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && (attacker.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH))) {
            ItemStack weapon = attacker.m_21205_(); 
            // Any main-hand item whose registry id contains "yamato" qualifies. Hits whose direct
            // source is not the player keep 10% and direct hits keep 60%, and this scaling happens
            // before the rate gate.
            if (ForgeRegistries.ITEMS.getKey(weapon.m_41720_()).toString().toLowerCase().contains("yamato")) {
                if (event.getSource().m_7640_() != attacker) event.setAmount(event.getAmount() * 0.1f); 
                else event.setAmount(event.getAmount() * 0.6f);
                
                // 大和刀對同一目標 0.5 秒內最多命中一次
                long lastHit = event.getEntity().getPersistentData().m_128454_("LastYamatoHit");
                // The timestamp is stored on the target, so the gate is shared by every Yamato
                // user hitting that target. A missing key reads as 0, so the first hit always
                // passes.
                if (System.currentTimeMillis() - lastHit < 500) { event.setCanceled(true); return; }
                event.getEntity().getPersistentData().m_128356_("LastYamatoHit", System.currentTimeMillis());
            }
            if (ArtifactEventHandler.hasCurio(attacker, ItemInit.CONTENDER_WRAPS)) {
                int comboCount = attacker.getPersistentData().m_128451_("SpireContenderCombo");
                // The counter rises by one per hit from 0. When it already holds 5, that hit is
                // doubled and the counter returns to 0, so every sixth hit in a row is doubled.
                if (comboCount >= 5) { 
                    event.setAmount(event.getAmount() * 2.0f); 
                    attacker.getPersistentData().m_128405_("SpireContenderCombo", 0); 
                    comboTriggered = true; 
                } else {
                    attacker.getPersistentData().m_128405_("SpireContenderCombo", comboCount + 1);
                }
            }
        }
        if (event.getEntity().m_19880_().contains("spire_boss") || event.getEntity().m_19880_().contains("quarantine_boss")) {
            // 首領單次傷害封頂於最大生命的 3%，拳套連擊觸發時為 6%。
            float capRatio = comboTriggered ? 0.06f : 0.03f; 
            // For example, with a max health of 1000 the cap is 30 per hit, or 60 when the combo
            // fired on this hit; a doubled 50 therefore stays at 50 instead of dropping to 30.
            float cap = event.getEntity().m_21233_() * capRatio;
            if (event.getAmount() > cap) { 
                event.setAmount(cap); 
                // The cap notice is sent only to a player who hit directly, not through a
                // projectile or other intermediate entity.
                if (event.getSource().m_7639_() instanceof ServerPlayer boostedPlayer && event.getSource().m_7640_() == boostedPlayer) {
                    boostedPlayer.m_5661_(Component.m_237115_("spireofechoes.message.boss_capped"), true); 
                }
            }
        }
        // Always called last, except when the tower branch or the Yamato gate returned early.
        TowerSessionManager.checkBossSuffocation(event);
    }

    /**
     * HIGH priority runs this before onHeavyAttackEnforcer. By default Forge skips cancelled
     * events for later listeners, so once this cancels, the enforcer sees only the re-applied hit.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHeavyAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player p) {
            if (p.m_9236_().f_46443_) return;
            // Set only while this handler re-applies a hit below; the nested event passes straight
            // through here.
            if (processingHeavyHit.contains(p.m_20148_())) return;

            if (event.getSource().m_7639_() instanceof LivingEntity boss) {
                // 只處理塔內首領，依其目前動畫判斷是否為重擊或終極攻擊。
                if (!boss.m_19880_().contains("spire_boss")) return; 

                // Relies on the name stored by onBossAnimationTick, which may be up to a tick old
                // and is never updated for SamsaraBossEntity.
                String anim = lastAnimationMap.getOrDefault(boss.m_20148_(), "");
                boolean isUltimate = ULTIMATE_ATTACKS.stream().anyMatch(anim::contains);
                boolean isHeavy = HEAVY_ATTACKS.stream().anyMatch(anim::contains);

                if (isHeavy || isUltimate) {
                    // 以附加穿透格擋標籤的傷害來源重新造成傷害；終極攻擊另外無視閃避
                    EpicFightDamageSource s = new EpicFightDamageSource(event.getSource()).addRuntimeTag(EF_GUARD_PUNCTURE);
                    if (isUltimate) { 
                        s.addRuntimeTag(EF_BYPASS_DODGE); 
                        if (isEpicFightGuarding(p)) disableWeapon(p); 
                    }
                    event.setCanceled(true); 
                    processingHeavyHit.add(p.m_20148_());
                    // The finally block removes the guard even if the re-applied hit throws.
                    // Otherwise the player would stay in the set and every later heavy hit would
                    // go through unconverted.
                    try { p.m_6469_(s, event.getAmount()); } finally { processingHeavyHit.remove(p.m_20148_()); }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity deadEntity = event.getEntity();
        if (!deadEntity.m_9236_().f_46443_ && deadEntity.m_19880_().contains("spire_boss")) {
            // A tower boss's death clears the disabled mark from the inventory of every player
            // within 50 blocks of its bounding box, whether or not that player owned the session.
            deadEntity.m_9236_().m_45976_(ServerPlayer.class, deadEntity.m_20191_().m_82400_(50.0)).forEach(TowerEventHandler::restoreWeapon);
        }

        // 玩家在挑戰或討伐期間死亡的處理，與擊殺者無關。
        if (deadEntity instanceof ServerPlayer deadPlayer) {
            // A player can be both in a session and a raid member; each case is handled on its
            // own.
            boolean inTower = TowerSessionManager.getSession(deadPlayer) != null; 
            boolean duringRaid = WraithonSessionManager.raidMembers.contains(deadPlayer.m_20148_()); 
            
            if (inTower) {
                deadPlayer.getPersistentData().m_128379_("SpireRespawn", true);
                TowerSession session = TowerSessionManager.getSession(deadPlayer);
                if (session != null) {
                    // 依難度準備死亡後的處理。
                    TowerDifficulty diff = session.getDifficulty();
                    // Each difficulty has its own death preparation in TowerSessionManager.
                    // SpireRespawn is set before the switch, so a respawn teleport happens for
                    // every difficulty.
                    switch (diff) {
                        case EASY -> TowerSessionManager.prepareEasyModeDeath(deadPlayer, session);
                        case NORMAL -> TowerSessionManager.prepareNormalModeDeath(deadPlayer, session);
                        case HARD, HELL -> TowerSessionManager.prepareHardHellModeDeath(deadPlayer, session);
                        default -> {}
                    }
                }
            }
            if (duringRaid) {
                // Raid death removes the player at once and resets the raid if nobody is left. The
                // WraithonRespawn flag makes onPlayerRespawn skip the teleport.
                deadPlayer.getPersistentData().m_128379_("WraithonRespawn", true);
                deadPlayer.m_213846_(Component.m_237115_("spireofechoes.message.quarantine_defeated"));
                WraithonSessionManager.raidMembers.remove(deadPlayer.m_20148_());
                if (WraithonSessionManager.raidMembers.isEmpty()) WraithonSessionManager.resetRaid();
            }
        }

        // 以下獎勵只在擊殺者為玩家時派發。
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;

        if (deadEntity.m_19880_().contains("quarantine_boss")) {
            // Only the kill itself needs a player as the killing entity; the rewards go to every
            // raid member found in the boss's level.
            wraithonVictoryTimer = 100;
            for (UUID uid : WraithonSessionManager.raidMembers) {
                ServerPlayer p = (ServerPlayer) deadEntity.m_9236_().m_46003_(uid);
                if (p != null) {
                    // 解鎖鑰匙
                    for (ItemStack s : p.m_150109_().f_35974_) {
                        // Only the first marked key found in the main inventory list is changed;
                        // keys without a tag are skipped.
                        if (s.m_41720_() == ItemInit.UNKNOWN_KEY.get() && s.m_41782_()) { s.m_41783_().m_128405_("Sealed", 0); break; }
                    }
                    // 發放進度。
                    TowerSessionManager.awardAdvancement(p, "wraithon_defeat", "kill_wraithon");
                    // 記錄已擊敗 Wraithon。
                    p.getPersistentData().m_128379_("HasDefeatedWraithon", true);
                    p.m_213846_(Component.m_237115_("spireofechoes.message.wraithon_defeated").m_130940_(net.minecraft.ChatFormatting.GOLD));
                }
            }
        }

        TowerSession session = TowerSessionManager.getSession(killer);
        // Checking isCleared stops a second reward if the same boss death is reported twice. Only
        // the session of the player credited with the kill is cleared.
        if (session != null && deadEntity == session.getActiveBoss() && !session.isCleared()) {
            session.setCleared();
            // 發放樓層進度與金幣獎勵。
            TowerSessionManager.awardAdvancement(killer, session.getDifficulty().name().toLowerCase() + "/floor" + session.getCurrentFloor(), "kill_boss");
            ItemStack coinReward = new ItemStack(ItemInit.GOLD_COIN.get(), 10);
            // Ten coins go to the inventory, and if they cannot be added there they are dropped at
            // the player instead.
            if (!killer.m_150109_().m_36054_(coinReward)) killer.m_36176_(coinReward, false);
            killer.m_213846_(Component.m_237115_("spireofechoes.message.boss_defeated"));
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Runs only on the server and only for entities joining the trials dimension.
        if (event.getLevel().f_46443_) return; if (!event.getLevel().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) return;
        if (event.getEntity() instanceof Mob mob) {
            if (mob instanceof IEntityNpc) return;
            if (mob.m_19880_().contains("quarantine_boss")) return;

            // Namespace of the mob's registered type. NPC-interface mobs and quarantine bosses
            // return above, so they are never adopted as a tower boss.
            String ns = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()).m_135827_();
            if (ns != null && (ns.equals("eeeabsmobs") || ns.equals("torchesbecomesunlight") || ns.equals("roaring") || ns.equals("nightfall_invade") || ns.equals("efnbossesvjakr") || ns.equals("spireofechoes"))) {
                // A mob from a listed namespace with at least 200 max health, within 100 blocks of
                // a session's player, becomes that session's active boss and gets the spire_boss
                // tag. Only the first matching session is used.
                if (mob.m_21233_() >= 200) {
                    for (TowerSession s : TowerSessionManager.activeSessions.values()) {
                        Player p = s.getPlayer(mob.m_20194_());
                        if (p != null && mob.m_20270_(p) < 100) { s.setActiveBoss(mob); mob.m_20049_("spire_boss"); break; }
                    }
                }
            } else if (ns != null && ns.equals("minecraft") && mob instanceof Enemy) event.setCanceled(true);
        }
    }

    /**
     * Drops and experience are cancelled for every non-player death in the dimension, including
     * bosses, so rewards come only from onLivingDeath.
     */
    @SubscribeEvent public static void onLivingDrops(LivingDropsEvent event) { if (event.getEntity().m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH) && !(event.getEntity() instanceof Player)) event.setCanceled(true); }
    @SubscribeEvent public static void onLivingExperienceDrop(LivingExperienceDropEvent event) { if (event.getEntity().m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH) && !(event.getEntity() instanceof Player)) event.setCanceled(true); }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only deaths are handled; other clone events keep the default copy behavior. These keys
        // drive onPlayerRespawn and later session setup.
        if (event.isWasDeath()) {
            Player old = event.getOriginal(); Player n = event.getEntity();
            copyNbt(old, n, "hasTalkedToYura"); copyNbt(old, n, "hasSpokenToSilas"); copyNbtInt(old, n, "SpireOfEchoes_EniaState");
            copyNbt(old, n, "SpireRespawn"); copyNbt(old, n, "WraithonRespawn"); copyNbtInt(old, n, "SpireTargetFloor");
            copyNbt(old, n, "SpireDifficulty"); copyNbtInt(old, n, "SpireEasyLastFloor");
        }
    }

    /**
     * Copies the raw tag, so whatever type was stored is kept. A key missing on the old player is
     * left unset rather than written as a default.
     */
    private static void copyNbt(Player o, Player n, String k) { if (o.getPersistentData().m_128441_(k)) n.getPersistentData().m_128365_(k, o.getPersistentData().m_128423_(k)); }
    /**
     * Reads and writes the key as an int, so a key stored under another numeric type arrives as an
     * int.
     */
    private static void copyNbtInt(Player o, Player n, String k) { if (o.getPersistentData().m_128441_(k)) n.getPersistentData().m_128405_(k, o.getPersistentData().m_128451_(k)); }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MinecraftServer s = player.m_20194_(); if (s == null) return; 
            ServerLevel spire = s.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", SPIRE_DIMENSION_PATH))); if (spire == null) return;
            
            // 討伐中死亡：只清除旗標，不在此傳送。
            if (player.getPersistentData().m_128471_("WraithonRespawn")) {
                // A raid death takes priority: this return leaves any SpireRespawn flag in place,
                // and the player respawns at their normal spawn.
                player.getPersistentData().m_128379_("WraithonRespawn", false); 
                player.getPersistentData().m_128473_("SpireTargetFloor");
                return;
            }
            
            // A tower death clears the flag and the target floor, then places the player at the
            // fixed return point inside the trials dimension.
            if (player.getPersistentData().m_128471_("SpireRespawn")) {
                player.getPersistentData().m_128379_("SpireRespawn", false); 
                player.getPersistentData().m_128473_("SpireTargetFloor");
                player.m_8999_(spire, 6354.5, 74.0, 5551.5, 180f, 0f);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // A logout ends the player's session; otherwise it removes them from the raid.
            // Spectating is dropped in both cases.
            if (TowerSessionManager.getSession(player) != null) TowerSessionManager.resetAndKickPlayer(player);
            else if (WraithonSessionManager.raidMembers.contains(player.m_20148_())) {
                WraithonSessionManager.raidMembers.remove(player.m_20148_());
                if (WraithonSessionManager.raidMembers.isEmpty()) WraithonSessionManager.resetRaid();
            }
            TowerSessionManager.spectators.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onPlayerHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (!player.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) return;
            // Heals that happen while the player is using an item for which m_41614_ is true are
            // never counted or blocked.
            if (player.m_6117_() && player.m_21211_().m_41614_()) return;

            boolean fromSkill = false;
            // A heal counts as coming from a skill when any caller frame's class contains the Epic
            // Fight event listener package or any method name contains "tryhurt". This is judged
            // from the live call stack, not from the event.
            for (StackTraceElement trace : Thread.currentThread().getStackTrace()) {
                String className = trace.getClassName().toLowerCase(); String methodName = trace.getMethodName().toLowerCase();
                if (className.contains("yesman.epicfight.world.entity.eventlistener") || methodName.contains("tryhurt")) { fromSkill = true; break; }
            }

            if (fromSkill) {
                // Example: with the counter at 0, heals 1 through 4 are cancelled and count up;
                // the fifth sees 5, passes and resets the counter to 0. Being hit in onLivingHurt
                // also resets it.
                int count = player.getPersistentData().m_128451_("SpireSkillHealCounter") + 1;
                if (count >= 5) { player.getPersistentData().m_128405_("SpireSkillHealCounter", 0); player.m_5661_(Component.m_237115_("spireofechoes.message.heal_active"), true); }
                else { player.getPersistentData().m_128405_("SpireSkillHealCounter", count); event.setCanceled(true); player.m_5661_(Component.m_237110_("spireofechoes.message.heal_blocked", count), true); }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Players passing either exemption check may still break blocks here.
        if (event.getPlayer() instanceof ServerPlayer player) if (!player.m_7500_() && !player.m_20310_(2) && player.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) { event.setCanceled(true); player.m_5661_(Component.m_237115_("spireofechoes.message.block_protected"), true); }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // The same exemption applies to placement, which is cancelled without a message.
        if (event.getEntity() instanceof ServerPlayer player) if (!player.m_7500_() && !player.m_20310_(2) && player.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) event.setCanceled(true);
    }

    /**
     * Runs at NORMAL priority after onHeavyAttack, so it sees hits that handler did not cancel,
     * along with the hits it re-applies.
     */
    @SubscribeEvent
    public static void onHeavyAttackEnforcer(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_().m_46472_().m_135782_().m_135815_().equals(SPIRE_DIMENSION_PATH)) {
            if (event.getSource().m_7639_() instanceof LivingEntity boss && boss.m_19880_().contains("spire_boss")) {
                // Samsara bosses report their attack type directly. An ultimate replaces the hit
                // with its effect plus 20 damage from the boss. A heavy hit on a guarding player
                // gets the effect while the original hit goes on.
                if (boss instanceof SamsaraBossEntity samsara) {
                    AttackType attackType = samsara.getSamsaraAttackType();
                    boolean guarding = isEpicFightGuarding(player);
                    if (attackType == AttackType.ULTIMATE) {
                        event.setCanceled(true); samsara.applyAttackEffect(player, attackType);
                        player.m_6469_(player.m_9236_().m_269111_().m_269104_(samsara, samsara), 20.0f);
                        return;
                    } else if (attackType == AttackType.HEAVY && guarding) { samsara.applyAttackEffect(player, attackType); return; }
                }

                // Samsara bosses that reach this point usually find no recorded name, since
                // onBossAnimationTick skips them, so no list matches.
                String anim = lastAnimationMap.getOrDefault(boss.m_20148_(), "");
                boolean isHeavy = HEAVY_ATTACKS.stream().anyMatch(anim::contains) || ULTIMATE_ATTACKS.stream().anyMatch(anim::contains);
                boolean isUltimate = ULTIMATE_ATTACKS.stream().anyMatch(anim::contains);

                // Hits whose source has the DamageTypeTags.f_276146_ tag are excluded. An ultimate
                // is always replaced by punishment and 20 damage, while a heavy hit only adds
                // punishment when the player is blocking.
                if (isHeavy && !event.getSource().m_269533_(DamageTypeTags.f_276146_)) {
                    boolean blocking = player.m_21254_();
                    if (isUltimate) {
                        event.setCanceled(true); punishPlayerItems(player);
                        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1f, 0.5f);
                        player.m_6469_(player.m_9236_().m_269111_().m_269104_(boss, boss), 20.0f);
                    } else if (blocking) {
                        // A blocked heavy hit is not cancelled; the punishment adds to the normal
                        // damage.
                        punishPlayerItems(player);
                        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1f, 0.5f);
                    }
                }
            }
        }
    }

    /**
     * Puts a 100-tick cooldown on each held item that is present, drops Epic Fight stamina to 0
     * when a patch exists, and applies two 100-tick effects at amplifier 255.
     */
    private static void punishPlayerItems(ServerPlayer p) {
        if (!p.m_21205_().m_41619_()) p.m_36335_().m_41524_(p.m_21205_().m_41720_(), 100);
        if (!p.m_21206_().m_41619_()) p.m_36335_().m_41524_(p.m_21206_().m_41720_(), 100);
        PlayerPatch<?> pp = EpicFightCapabilities.getEntityPatch(p, PlayerPatch.class);
        if (pp != null) pp.setStamina(0.0f);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 255, false, false));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 255, false, false));
        p.m_5661_(Component.m_237115_("spireofechoes.message.weapon_broken_stun"), true);
    }

    /**
     * Marks only the main-hand stack, so switching to another item lets the player attack again.
     * The mark is kept on the stack until restoreWeapon clears it.
     */
    private static void disableWeapon(Player p) {
        ItemStack s = p.m_21205_(); if (s.m_41619_()) return;
        s.m_41784_().m_128379_("spire:disabled", true);
        disabledWeaponPlayers.add(p.m_20148_());
        p.m_5661_(Component.m_237115_("spireofechoes.message.weapon_disabled"), true);
    }

    /**
     * Scans every inventory slot, so the mark is removed even if the disabled stack was moved away
     * from the hand.
     */
    public static void restoreWeapon(Player p) { 
        disabledWeaponPlayers.remove(p.m_20148_()); 
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (!s.m_41619_() && s.m_41782_()) {
                CompoundTag t = s.m_41783_();
                t.m_128473_("spire:disabled");
            }
        }
    }

    /**
     * Boss UUIDs currently flagged and teamed by onBossAnimationTick, so the flag and team are
     * undone only for bosses that had them set.
     */
    private static final Set<UUID> bossesInHeavyAnim = Collections.synchronizedSet(new HashSet<>());

    @SubscribeEvent
    public static void onBossAnimationTick(LivingEvent.LivingTickEvent event) {
        // Runs every server tick for every living entity, so the class-name filter below discards
        // most of them early.
        LivingEntity boss = event.getEntity(); if (boss.m_9236_().f_46443_) return;
        if (boss instanceof SamsaraBossEntity) return;
        String bossClass = boss.getClass().getName();
        // Matches on substrings of the Java class name rather than the registry namespace used by
        // onEntityJoin, so the two checks may select different entities.
        boolean isTowerBoss = bossClass.contains("eeeabsmobs") || bossClass.contains("torchesbecomesunlight") || bossClass.contains("roaring") || bossClass.contains("nightfall_invade") || bossClass.contains("efnbossesvjakr") || bossClass.contains("spireofechoes");
        if (!isTowerBoss) return;

        try {
            // 解析首領目前的動畫名稱並記錄變化。
            String animName = resolveAnimName(boss);
            // Only changes are written, and the changed flag also limits the warning below to the
            // first tick of a new animation.
            boolean changed = !animName.equals(lastAnimationMap.getOrDefault(boss.m_20148_(), ""));
            if (changed) { lastAnimationMap.put(boss.m_20148_(), animName); }

            if ((animName.equals("empty") || animName.equals("undefined")) && !bossesInHeavyAnim.contains(boss.m_20148_())) { 
                bossesInHeavyAnim.remove(boss.m_20148_()); 
                return; 
            }

            boolean isUltimate = ULTIMATE_ATTACKS.stream().anyMatch(animName::contains);
            boolean isHeavy = HEAVY_ATTACKS.stream().anyMatch(animName::contains);

            // While the animation stays heavy or ultimate, the flag bit and team are reapplied
            // every tick, so a team assignment removed elsewhere is restored on the next tick.
            if (isHeavy || isUltimate) {
                bossesInHeavyAnim.add(boss.m_20148_());
                if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                    forceSetGlow(boss, true, serverLevel);
                    // 依攻擊類型將首領放入紅色（終極）或白色（重擊）隊伍，決定發光顏色。
                    Scoreboard scoreboard = serverLevel.m_6188_(); String scoreName = boss.m_6302_(); String teamName = isUltimate ? "spire_boss_red" : "spire_boss_white"; ChatFormatting color = isUltimate ? ChatFormatting.RED : ChatFormatting.WHITE;
                    // Each team is created once per scoreboard with its color. The boss's m_6302_
                    // name is the team entry, and it is moved only when it is not already on the
                    // right team.
                    PlayerTeam team = scoreboard.m_83489_(teamName); if (team == null) { team = scoreboard.m_83492_(teamName); team.m_83351_(color); }
                    PlayerTeam currentTeam = scoreboard.m_83500_(scoreName); if (currentTeam == null || !currentTeam.m_5758_().equals(teamName)) { scoreboard.m_83495_(scoreName); scoreboard.m_6546_(scoreName, team); }
                    if (changed) { 
                        // 動畫剛切換時警告附近玩家。
                        String warningKey = isUltimate ? "spireofechoes.warn.ultimate_attack" : "spireofechoes.warn.heavy_attack";
                        // The warning goes to players within 30 blocks of the bounding box, once
                        // per animation change.
                        for (ServerPlayer p : serverLevel.m_45976_(ServerPlayer.class, boss.m_20191_().m_82400_(30.0))) p.m_5661_(Component.m_237115_(warningKey), true); 
                    }
                }
            } else if (bossesInHeavyAnim.contains(boss.m_20148_())) {
                // Leaving a heavy animation clears the bit and removes the boss's entry from all
                // teams.
                bossesInHeavyAnim.remove(boss.m_20148_());
                if (boss.m_9236_() instanceof ServerLevel serverLevel) {
                    // 關閉發光並移出隊伍。
                    forceSetGlow(boss, false, serverLevel); serverLevel.m_6188_().m_83495_(boss.m_6302_()); 
                }
            }
        } catch (Exception e) {
            // Any reflection or scoreboard failure is logged, and handling for that boss stops for
            // this tick only.
            SpireOfEchoes.LOGGER.warn("[SPIRE-DEBUG] onBossAnimationTick exception: {}", e.getMessage());
        }
    }

    /**
     * Blocks melee attacks made with a stack carrying the spire:disabled mark. The check needs a
     * tag on the stack, so untagged items are never blocked.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player p = event.getEntity(); ItemStack s = p.m_21205_();
        if (!s.m_41619_() && s.m_41782_() && s.m_41783_().m_128471_("spire:disabled")) {
            event.setCanceled(true);
            p.m_5661_(Component.m_237115_("spireofechoes.message.weapon_disabled"), true);
        }
    }

    private static boolean isEpicFightGuarding(Player p) {
        try {
            // Looks up Epic Fight's guarding state by reflection. If there is no patch or any call
            // fails, it falls back to m_21254_, which is the same check onHeavyAttackEnforcer uses
            // for blocking.
            EntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(p, LivingEntityPatch.class);
            if (patch != null) {
                Object entityState = patch.getClass().getMethod("getEntityState").invoke(patch);
                return (Boolean) entityState.getClass().getMethod("guarding").invoke(entityState);
            }
        } catch (Exception ignored) {}
        return p.m_21254_();
    }

    // 依序嘗試多種來源解析實體目前的動畫或攻擊名稱，全部失敗時回傳 "empty"。
    private static String resolveAnimName(LivingEntity entity) {
        // 攔截 1：透過 Epic Fight 的 animator 取得目前動畫
        try {
            // The first source that yields a name wins, so later sources are used only when
            // earlier ones fail or return nothing. The Epic Fight animator name is returned even
            // if it is "empty".
            EntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, MobPatch.class);
            if (patch != null) {
                Object animator = patch.getClass().getMethod("getAnimator").invoke(patch);
                Object player = animator.getClass().getMethod("getPlayer").invoke(animator);
                Object currentAnim = player.getClass().getMethod("getAnimation").invoke(player);
                if (currentAnim != null) return currentAnim.toString();
            }
        } catch (Exception ignored) {}

        // 攔截 2：嘗試反向查表抓取 Animation 靜態常數名稱
        try {
            // Finds which public static field of the entity's class holds the current animation
            // object and returns that field's name, matching by identity.
            Object currentAnim = entity.getClass().getMethod("getAnimation").invoke(entity);
            if (currentAnim != null) {
                // If no field holds the object, the search moves on to the next source instead of
                // returning the object's own text.
                for (Field f : entity.getClass().getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.get(null) == currentAnim) {
                        return f.getName();
                    }
                }
            }
        } catch (Exception ignored) {}

        // 攔截 3：解析原生 Mob 代碼中正在執行的 AI Goal 名稱
        try {
            // Falls back to the first running AI goal's simple class name. The order depends on
            // the selector's goal set, so with several running goals the result can vary.
            Field goalField = Mob.class.getDeclaredField("goalSelector");
            goalField.setAccessible(true);
            GoalSelector selector = (GoalSelector) goalField.get(entity);
            if (selector != null) {
                for (WrappedGoal goal : selector.m_148105_()) {
                    if (goal.m_7620_()) {
                        // 回傳 Goal 的 AI 類別名
                        return goal.m_26015_().getClass().getSimpleName();
                    }
                }
            }
        } catch (Exception ignored) {}

        // 攔截 4：讀取 animationprocedure 欄位
        try {
            // Values of "empty" and "undefined" are skipped so that later sources get a chance.
            Object animProc = entity.getClass().getField("animationprocedure").get(entity);
            if (animProc != null) {
                String name = animProc.toString();
                if (!name.equals("empty") && !name.equals("undefined")) return name;
            }
        } catch (Exception ignored) {}

        // 攔截 5：讀取 getState() 的列舉名稱
        try {
            // Any object with a name() method works here, which in practice means an enum
            // constant's name.
            Object state = entity.getClass().getMethod("getState").invoke(entity);
            if (state != null) {
                Object stateName = state.getClass().getMethod("name").invoke(state);
                if (stateName != null) return stateName.toString();
            }
        } catch (Exception ignored) {}

        // An empty string is treated as no answer and falls through.
        try {
            Object currentAttack = entity.getClass().getMethod("getCurrentAttack").invoke(entity);
            if (currentAttack != null) { String n = currentAttack.toString(); if (!n.isEmpty()) return n; }
        } catch (Exception ignored) {}

        // Last resort: reads the name from the "main_controller" ticker. Every null, empty or
        // failing case returns "empty", so the method never returns null.
        try {
            Object api = entity.getClass().getMethod("getAnimationSystem").invoke(entity);
            if (api == null) return "empty";
            Object ticker = api.getClass().getMethod("getTicker", String.class).invoke(api, "main_controller");
            if (ticker == null) return "empty";
            Object nameObj = ticker.getClass().getMethod("getName").invoke(ticker);
            if (nameObj == null) return "empty";
            String n = nameObj.toString(); return n.isEmpty() ? "empty" : n;
        } catch (Exception e) { return "empty"; }
    }

    /**
     * Changes one bit of the entity's flags byte on the server and sends the new value straight to
     * nearby players.
     */
    private static void forceSetGlow(LivingEntity entity, boolean glow, ServerLevel level) {
        try {
            EntityDataAccessor<Byte> accessor = getFlagsAccessor(); if (accessor == null) return;
            byte flags = entity.m_20088_().m_135370_(accessor);
            // Sets or clears bit 0x40 and leaves the other bits unchanged; for example, flags 0x01
            // become 0x41, and back to 0x01.
            byte newFlags = glow ? (byte)(flags | 0x40) : (byte)(flags & ~0x40);
            entity.m_20088_().m_135381_(accessor, newFlags);
            List<DataValue<?>> values = new ArrayList<>();
            values.add(DataValue.m_252847_(accessor, newFlags));
            ClientboundSetEntityDataPacket packet = new ClientboundSetEntityDataPacket(entity.m_19879_(), values);
            // Only players within 60 blocks of the bounding box receive this packet.
            level.m_45976_(ServerPlayer.class, entity.m_20191_().m_82400_(60.0)).forEach(p -> p.f_8906_.m_9829_(packet));
        } catch (Exception e) {
            SpireOfEchoes.LOGGER.warn("[SPIRE-DEBUG] forceSetGlow failed: {}", e.getMessage());
        }
    }
}
