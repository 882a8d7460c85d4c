/*
 * Runs a single Wraithon boss raid in the trials dimension. startRaid gathers nearby party members
 * holding the key item, summons four reflectors, teleports those players and arms a 200-tick
 * delay. onServerTick then spawns a boss whose health, damage and stun armor scale with the player
 * count. The boss's death rewards online raid members, advances their quest, clears chesed
 * entities around the arena and resets the shared state; resetRaid does the same reset without
 * rewards. All raid state is in public statics shared across the server, so only one raid exists
 * at a time.
 */
package com.u888.spireofechoes.manager;

import com.p1nero.tcrcore.capability.PlayerDataManager;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.ModQuests;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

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
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class WraithonSessionManager {
    /**
     * isRaidActive is set at the end of startRaid and cleared on the boss's death or by resetRaid;
     * it blocks a second raid.
     */
    public static boolean isRaidActive = false;
    public static final List<UUID> raidMembers = new ArrayList<>();
    public static LivingEntity activeBoss = null;
    public static long lastHitTime = 0;

    private static final BlockPos ARENA_POS = new BlockPos(-272, 34, -271);
    private static final String BOSS_ID = "fdbosses:chesed";

// Tick sayacı ve çalışma durumu bilgisi için statikler
    private static int spawnDelayTicks = -1;
    /**
     * spawnDelayTicks is -1 when idle and 200 after a start; the boss spawns on the tick it
     * reaches 0, using this level and pendingPlayerCount.
     */
    private static ServerLevel pendingLevel = null;
    private static int pendingPlayerCount = 0;

    public static void startRaid(ServerPlayer player) {
        if (isRaidActive) {
            player.m_213846_(Component.m_237115_("spireofechoes.message.wraithon_occupied"));
            return;
        }

        // Trials boyutunu bulalım
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials"));
        // If the trials dimension can't be found, the call returns with no message and no state
        // change.
        ServerLevel level = player.f_8924_.m_129880_(dimKey);

        if (level == null) return;

        // Anahtar kontrolü ve takım toplama
        List<ServerPlayer> keyHolders = new ArrayList<>();
        Optional<Team> playerTeamOpt = FTBTeamsAPI.api().getManager().getTeamForPlayer(player);

        // In a party team, an online member counts if in the same level as player, within 30.0 of
        // them and holding the key; otherwise only player is checked.
        if (playerTeamOpt.isPresent() && playerTeamOpt.get().isPartyTeam()) {
            Team team = playerTeamOpt.get();
            for (ServerPlayer teamMember : team.getOnlineMembers()) {
                if (teamMember.m_9236_() == player.m_9236_() && teamMember.m_20270_(player) <= 30.0f) {
                    if (hasAnyKey(teamMember)) {
                        keyHolders.add(teamMember);
                    }
                }
            }
        } else {
            if (hasAnyKey(player)) {
                keyHolders.add(player);
            }
        }

        if (keyHolders.isEmpty()) {
            player.m_213846_(Component.m_237115_("spireofechoes.message.need_any_key"));
            return;
        }

        // Önceki baskının üye listesini temizle
        raidMembers.clear();

        // --- IŞIN YANSITICILARINI ÇAĞIR ---
        // Seviyeyi kullanarak doğrudan o boyutun içine komut gönderiyoruz
        String[] raySummons = {
                "summon fdbosses:chesed_ray_reflector -236.5 34 -271.5 {Rotation:[90.0f, 0.0f]}",
                "summon fdbosses:chesed_ray_reflector -272.5 34 -235.5 {Rotation:[-180.0f, 0.0f]}",
                "summon fdbosses:chesed_ray_reflector -308.5 34 -271.5 {Rotation:[-90.0f, 0.0f]}",
                "summon fdbosses:chesed_ray_reflector -272.5 34 -307.5 {Rotation:[180.0f, 0.0f]}"
        };
        // The four summon commands run before any player is moved or isRaidActive is set, so an
        // empty key list above prevents them.
        for (String rayCmd : raySummons) {
            level.m_7654_().m_129892_().m_230957_(level.m_7654_().m_129893_().m_81325_(4).m_81324_().m_81327_(level), rayCmd);
        }

        // Oyuncuları ışınla ve listeye al
        for (ServerPlayer pWithKey : keyHolders) {
            raidMembers.add(pWithKey.m_20148_());
            // Every key holder lands at the same point, -272.5 34 -261.5, facing rotation 180.
            pWithKey.m_8999_(level, -272.5, 34.0, -261.5, 180.0f, 0.0f);
            pWithKey.m_213846_(Component.m_237110_("spireofechoes.message.wraithon_enter", keyHolders.size()));
            // Eylem çubuğuna geri sayım bilgisi basıyoruz (Süre 10 saniye)
            pWithKey.m_5661_(Component.m_237110_("spireofechoes.message.boss_starting", 10), true);
        }

        isRaidActive = true;
        lastHitTime = System.currentTimeMillis();

        // Boss spawnını tick sistemine bağlayarak ertele
        pendingLevel = level;
        pendingPlayerCount = keyHolders.size();
        spawnDelayTicks = 200; // 10 saniye (20 tick * 10) geri sayım başlatır
    }

// Boss geri sayımını yürüten tick fonksiyonu
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Counts down only while positive; at 0 it spawns once and stays there, since -1 and 0 are
        // both skipped.
        if (spawnDelayTicks > 0) {
            spawnDelayTicks--;

            if (spawnDelayTicks == 0 && pendingLevel != null) {
                spawnScaledBoss(pendingLevel, pendingPlayerCount);
                pendingLevel = null; // Belleği temizle
            }
        }
    }

    private static boolean hasAnyKey(ServerPlayer p) {
        // Looks only at the stacks in f_35974_ and matches the UNKNOWN_KEY item exactly; the first
        // match returns true.
        for (ItemStack stack : p.m_150109_().f_35974_) { // Envanteri manuel tarar
            if (stack.m_41720_() == ItemInit.UNKNOWN_KEY.get()) {
                return true;
            }
        }
        return false;
    }

    private static void spawnScaledBoss(ServerLevel level, int playerCount) {
        // An unregistered BOSS_ID or a non-living entity ends the spawn quietly, leaving
        // activeBoss null.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(BOSS_ID));
        if (type == null) return;

        Entity entity = type.m_20615_(level);
        if (entity instanceof LivingEntity boss) {
            boss.m_6034_(-272.5, 34.0, -271.0);

            // --- ÖLÇEKLENDİRME FORMÜLÜ ---
            double multi = 1.0 + (playerCount - 1) * 0.25; // 1 oyuncu 1.0, 2 oyuncu 1.25, 3 oyuncu 1.50, 4 oyuncu 1.75...
            // For 3 players multi is 1.5, giving health 6000, damage 90 and stun armor 300; one
            // player keeps the base 4000 and 60.
            double baseHealth = 4000.0 * multi;
            double baseDamage = 60.0 * multi; // Hasar da oyuncu sayısına göre artıyor!

            // Attribute'leri Uygula (Can ve Hasar)
            if (boss.m_21051_(Attributes.f_22276_) != null) {
                boss.m_21051_(Attributes.f_22276_).m_22100_(baseHealth);
                // Current health is set to the new maximum so the boss starts full.
                boss.m_21153_((float) baseHealth);
            }
            if (boss.m_21051_(Attributes.f_22281_) != null) {
                boss.m_21051_(Attributes.f_22281_).m_22100_(baseDamage);
            }

            // Epic Fight Ekipmanları ve Boss Etiketleri
            // Duruşu güçlendiren ve zırhı delen gizli değerler
            setEpicAttribute(boss, "epicfight:armor_negation", 30.0);
            // Sarsılmazlığı oyuncu sayısına göre artırıyoruz!
            setEpicAttribute(boss, "epicfight:stun_armor", 200.0 * multi);

            boss.m_20049_("quarantine_boss");
            boss.m_20049_("spire_boss");

            // The scale command runs after the entity is added to the level, so its target exists
            // when the command is parsed.
            level.m_7967_(boss);
            activeBoss = boss;
            // Boss'un boyutunu komutla 1.5 katına çıkarıyoruz
            MinecraftServer server = level.m_7654_();

            if (server != null) {
                String scaleCmd = "scale set 1.5 " + boss.m_20149_();

                server.m_129892_().m_230957_(server.m_129893_().m_81325_(4).m_81324_(), scaleCmd);
            }
        }
    }

    // ZIRH DELICI MASTER TARAYICI: ResourceLocation formatina gore bulur!
    private static void setEpicAttribute (LivingEntity boss, String key,double value){
        // İsimden "epicfight" ve "armor_negation" kısımlarını ayıklıyoruz
        String[] parts = key.split(":");
        // The text before the colon is the namespace and the next part the path; anything after a
        // second colon is dropped.
        ResourceLocation attrLoc = new ResourceLocation(parts[0], parts.length > 1 ? parts[1] : "");

        // ForgeRegistries üzerinden özelliği bul
        Attribute attr = ForgeRegistries.ATTRIBUTES.getValue(attrLoc);

        // Attributes that aren't registered, or that the boss doesn't carry, are skipped without
        // error.
        if (attr != null && boss.m_21051_(attr) != null) {
            boss.m_21051_(attr).m_22100_(value);
        }
    }

    private static void cleanupArena (ServerLevel level){
        AABB box = new AABB(ARENA_POS).m_82400_(100.0);
        List<Entity> entitiesToKill = level.m_6249_(null, box, entity -> {
            ResourceLocation typeRes = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            // Matches any fdbosses entity whose id path starts with "chesed", so the chesed boss
            // and the chesed_ray_reflector entities are both cleared.
            return typeRes != null && typeRes.m_135827_().equals("fdbosses") && typeRes.m_135815_().startsWith("chesed");
        });
        for (Entity e : entitiesToKill) e.m_146870_();
    }

    @SubscribeEvent
    public static void onWraithonDeath (LivingDeathEvent event){
        // Returns early when m_5776_ is true for the dying entity's level, when no raid is active
        // or when no boss is tracked.
        if (event.getEntity().m_9236_().m_5776_() || !isRaidActive || activeBoss == null) return;

        // Compared by UUID, so only the tracked boss ends the raid.
        if (event.getEntity().m_20148_().equals(activeBoss.m_20148_())) {
            ServerLevel level = (ServerLevel) event.getEntity().m_9236_();

            for (UUID memberUUID : raidMembers) {
                // Members not found online get no flag, quest step or message.
                ServerPlayer member = level.m_7654_().m_6846_().m_11259_(memberUUID);
                if (member != null) {
                    member.getPersistentData().m_128379_("HasDefeatedWraithon", true);

                    // --- GÖREV İLERLEMESİ ---
                    int questId = PlayerDataManager.currentQuestId.getInt(member);
                    // The quest only advances for members whose current quest is KILL_WRAITHON;
                    // others still get the flag and the defeat message.
                    if (ModQuests.KILL_WRAITHON != null && questId == ModQuests.KILL_WRAITHON.getId()) {
                        ModQuests.KILL_WRAITHON.finish(member, true);

                        // Yura ile konuşma görevini başlat
                        if (ModQuests.TALK_TO_YURA != null) {
                            ModQuests.TALK_TO_YURA.start(member, true);
                        }
                        // Görev tamamlandı ve Yura'ya yönlendirme mesajı
                        member.m_213846_(Component.m_237115_("spireofechoes.message.wraithon_complete_talk_yura"));
                    }
                    member.m_213846_(Component.m_237115_("spireofechoes.message.wraithon_defeated"));
                }
            }

            // Cleanup runs once after all members are handled, then the shared state is reset for
            // the next raid.
            cleanupArena(level);
            isRaidActive = false;
            raidMembers.clear();
            activeBoss = null;
            spawnDelayTicks = -1;
        }
    }

    /**
     * Setting spawnDelayTicks to -1 and dropping pendingLevel cancels a boss spawn that is still
     * counting down.
     */
    public static void resetRaid () {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials"));
            ServerLevel level = server.m_129880_(dimKey);
            if (level != null) {
                cleanupArena(level);
            }
        }
        isRaidActive = false;
        raidMembers.clear();
        activeBoss = null;
        spawnDelayTicks = -1;
        pendingLevel = null;
    }
}
