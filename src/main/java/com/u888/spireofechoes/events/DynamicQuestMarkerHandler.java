/*
 * Points players in the sediment dimension at structures tied to their unfinished boss quests, and
 * completes quests when the matching bosses die. Entering that dimension, or logging in while
 * inside it, runs checkAndMarkMainBosses. For each of four quests the player holds and has not
 * finished, it searches for the nearest matching structure and sets it as the quest's tracking
 * position. onBossDeath maps the dead entity's type id to a quest and finishes it for each player
 * of that level who is in the sediment dimension. For the four main bosses it also runs the marker
 * search again and starts TALK_TO_AINE_OUTRO once all four are done.
 */
package com.u888.spireofechoes.events;

import com.mojang.datafixers.util.Pair;
import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.u888.spireofechoes.core.init.ModQuests;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class DynamicQuestMarkerHandler
{
    /**
     * Key for the "spireofechoes:sediment" dimension; every handler here compares against it.
     */
    private static final ResourceKey<Level> SEDIMENT_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "sediment"));

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        // Only a change into the sediment dimension triggers the search; leaving it does nothing.
        if (event.getEntity() instanceof ServerPlayer player && event.getTo().equals(SEDIMENT_DIM))
        {
            checkAndMarkMainBosses(player, player.m_284548_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_().m_46472_().equals(SEDIMENT_DIM))
        {
            checkAndMarkMainBosses(player, player.m_284548_());
        }
    }

    private static void checkAndMarkMainBosses(ServerPlayer player, ServerLevel level)
    {
        // The four quests are checked one by one, so a player holding several unfinished ones gets
        // each structure searched, each with its own structure id.
        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_FROST_KNIGHT) && !ModQuests.KILL_FROST_KNIGHT.isFinished(player))
            updateStructureTracking(player, level, ModQuests.KILL_FROST_KNIGHT, "epic_mobs:frost_base");

        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_INFERNAL) && !ModQuests.KILL_INFERNAL.isFinished(player))
            updateStructureTracking(player, level, ModQuests.KILL_INFERNAL, "epic_mobs:infernal_arena");

        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_PHOENIX) && !ModQuests.KILL_PHOENIX.isFinished(player))
            updateStructureTracking(player, level, ModQuests.KILL_PHOENIX, "epic_mobs:emerald_fortress");

        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_BRONZE_GUARD) && !ModQuests.KILL_BRONZE_GUARD.isFinished(player))
            updateStructureTracking(player, level, ModQuests.KILL_BRONZE_GUARD, "epic_mobs:bronzer_arena");
    }

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event)
    {
        // Returns early when the level flag is set; the cast to ServerLevel below relies on this
        // check.
        if (event.getEntity().m_9236_().f_46443_) return;

        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // Entity types without a registry key cannot match any quest and are ignored.
        if (id == null) return;
        String entityType = id.toString();

        ServerLevel sLevel = (ServerLevel) event.getEntity().m_9236_();

        for (Player p : sLevel.m_6907_())
        {
            // Only players in the sediment dimension are credited, so a boss killed in another
            // dimension finishes no quests.
            if (p instanceof ServerPlayer sp && sp.m_9236_().m_46472_().equals(SEDIMENT_DIM))
            {
                // Only the first four branches set this flag; the dragon, sandworm, knight, kraken
                // and Qliphoth branches finish their quest without refreshing the map.
                boolean killedMain = false;

                if (entityType.equals("epic_mobs:frost_knight") && ModQuests.KILL_FROST_KNIGHT != null)
                {
                    ModQuests.KILL_FROST_KNIGHT.finish(sp, true);
                    killedMain = true;
                }
                else if (entityType.equals("epic_mobs:infernal_fight") && ModQuests.KILL_INFERNAL != null)
                {
                    ModQuests.KILL_INFERNAL.finish(sp, true);
                    killedMain = true;
                }
                else if (entityType.equals("epic_mobs:phoenix_fight") && ModQuests.KILL_PHOENIX != null)
                {
                    ModQuests.KILL_PHOENIX.finish(sp, true);
                    killedMain = true;
                }
                else if (entityType.equals("epic_mobs:bronzer") && ModQuests.KILL_BRONZE_GUARD != null)
                {
                    ModQuests.KILL_BRONZE_GUARD.finish(sp, true);
                    killedMain = true;
                }
                else if ((entityType.equals("block_factorys_bosses:infernal_dragon") || entityType.equals("block_factorys_bosses:dragon")) && ModQuests.KILL_INFERNAL_DRAGON != null)
                {
                    ModQuests.KILL_INFERNAL_DRAGON.finish(sp, true);
                }
                else if (entityType.equals("block_factorys_bosses:sandworm") && ModQuests.KILL_SANDWORM != null)
                {
                    ModQuests.KILL_SANDWORM.finish(sp, true);
                }
                else if (entityType.equals("block_factorys_bosses:underworld_knight") && ModQuests.KILL_UNDERWORLD_KNIGHT != null)
                {
                    ModQuests.KILL_UNDERWORLD_KNIGHT.finish(sp, true);
                }
                else if (entityType.equals("block_factorys_bosses:kraken") && ModQuests.KILL_KRAKEN != null)
                {
                    ModQuests.KILL_KRAKEN.finish(sp, true);
                }
                else if (entityType.equals("fdbosses:geburah") && ModQuests.KILL_QILPOTH_1 != null)
                {
                    ModQuests.KILL_QILPOTH_1.finish(sp, true);
                }
                else if (entityType.equals("fdbosses:malkuth") && ModQuests.KILL_QILPOTH_2 != null)
                {
                    ModQuests.KILL_QILPOTH_2.finish(sp, true);
                }

                // EĞER EN AZ 1 TANE BİLE ÖNEMLİ BOSS ÖLDÜYSE HARİTAYI GÜNCELLE!
                if (killedMain)
                {
                    sp.m_213846_(Component.m_237115_("spireofechoes.message.boss_down_updating_map"));
                    // The quest just finished is now skipped by checkAndMarkMainBosses, so only
                    // the remaining bosses get new tracking positions.
                    checkAndMarkMainBosses(sp, sLevel); // Haritayı tekrar dene (Bir sonraki boss konumu gelecek)
                    // The outro starts only when all four main quests are finished and the player
                    // does not hold it yet; the hasQuest check stops it from starting again on
                    // later deaths.
                    if (ModQuests.KILL_FROST_KNIGHT.isFinished(sp) && ModQuests.KILL_BRONZE_GUARD.isFinished(sp) && ModQuests.KILL_PHOENIX.isFinished(sp)
                            && ModQuests.KILL_INFERNAL.isFinished(sp) && !TCRQuestManager.hasQuest(sp, ModQuests.TALK_TO_AINE_OUTRO))
                        ModQuests.TALK_TO_AINE_OUTRO.start(sp, true);
                }
            }
        }
    }

    private static void updateStructureTracking(ServerPlayer player, ServerLevel level, TCRQuestManager.Quest quest, String structureIdString)
    {
        ResourceLocation structureId = new ResourceLocation(structureIdString);
        // A structure id missing from the registry gives an empty Optional, and then nothing is
        // tracked and no message is sent.
        Registry<Structure> structureRegistry = level.m_9598_().m_175515_(Registries.f_256944_);
        Optional<Holder.Reference<Structure>> holder = structureRegistry.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, structureId));

        if (holder.isPresent())
        {
            BlockPos playerPos = player.m_20183_();
            // 250 blokluk yarıçapta ara; oyuncu kısa bir keşif yaparsa yakındaki bosu bulacak.
            Pair<BlockPos, Holder<Structure>> nearestPoint = level.m_7726_().m_8481_().m_223037_(level, HolderSet.m_205809_(holder.get()), playerPos, 250, false);

            // A non-null result holds the found position as its first element, and that position
            // becomes the quest marker in the sediment dimension.
            if (nearestPoint != null)
            {
                quest.withTrackingPos(nearestPoint.getFirst(), SEDIMENT_DIM);
            }
            else
            {
                // EĞER 250 BLOK İÇİNDE BOSSUN İZİ YOKSA OYUNCUYA BİLGİ VERSİN!
                player.m_213846_(Component.m_237113_("§8No trace found nearby for " + quest.getTitle().getString() + "."));
            }
        }
    }
}
