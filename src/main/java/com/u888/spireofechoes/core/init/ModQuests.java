/*
 * Builds the Spire of Echoes quest objects each time the server finishes starting and keeps them
 * in public static fields for other code to read. Before any quest is created, the handler writes
 * 8880 into the shared TCRQuestManager.id counter. It then calls TCRQuestManager.create once per
 * quest, in a fixed order, and most quests also get a tracking position and dimension key through
 * withTrackingPos. Until the first server start, every field stays null. Each later start replaces
 * the fields with newly created objects.
 */
package com.u888.spireofechoes.core.init;

import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.p1nero.tcrcore.utils.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers this class on the Forge game event bus, so the static onServerStarted handler is
 * picked up without any manual registration.
 */
@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModQuests {

    // --- SPIRE GÖREVLERİ ---
    public static TCRQuestManager.Quest TALK_TO_CHRONOS_SPIRE1;
    /**
     * TALK_TO_ENIA, TALK_TO_YURA and ENTER_SPIRE track nearby fixed points in the
     * spireofechoes:trials dimension, while KILL_WRAITHON tracks a distant point in that same
     * dimension.
     */
    public static TCRQuestManager.Quest TALK_TO_ENIA;
    public static TCRQuestManager.Quest KILL_WRAITHON;
    public static TCRQuestManager.Quest TALK_TO_YURA;
    public static TCRQuestManager.Quest ENTER_SPIRE;

    public static TCRQuestManager.Quest TALK_TO_CHRONOS_PRE_SEDIMENT;
    public static TCRQuestManager.Quest TALK_TO_AINE_INTRO;           // Aine ile ilk konuşma
    public static TCRQuestManager.Quest TALK_TO_AINE_OUTRO;           // Aine ile son konuşma

    public static TCRQuestManager.Quest OPEN_SEDIMENT_RIFT;
    public static TCRQuestManager.Quest ENTER_SEDIMENT;            // Sediment'e giriş

    public static TCRQuestManager.Quest KILL_FROST_KNIGHT;
    public static TCRQuestManager.Quest KILL_BRONZE_GUARD;
    public static TCRQuestManager.Quest KILL_PHOENIX;
    public static TCRQuestManager.Quest KILL_INFERNAL;
    public static TCRQuestManager.Quest KILL_INFERNAL_DRAGON;
    public static TCRQuestManager.Quest KILL_SANDWORM;
    public static TCRQuestManager.Quest KILL_UNDERWORLD_KNIGHT;

    public static TCRQuestManager.Quest KILL_KRAKEN;
    public static TCRQuestManager.Quest KILL_QILPOTH_1;
    public static TCRQuestManager.Quest KILL_QILPOTH_2;

    /**
     * This value is written back into the shared counter on every server start, so a second start
     * in the same process begins from the same number again.
     */
    private static final int DLC_QUEST_ID_START = 8880;

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // This must come before the first create call below, so the counter already holds 8880
        // when quest creation begins.
        TCRQuestManager.id = DLC_QUEST_ID_START;

        // Tracks WorldUtils.CHRONOS_SOL_BLOCK_POS passed through m_6630_(4), in the key built from
        // tcrcore:sanctum. TALK_TO_CHRONOS_PRE_SEDIMENT reuses exactly this target.
        TALK_TO_CHRONOS_SPIRE1 = TCRQuestManager.create("spireofechoes_talk_to_chronos_spire1")
                .withTrackingPos(WorldUtils.CHRONOS_SOL_BLOCK_POS.m_6630_(4), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        TALK_TO_ENIA = TCRQuestManager.create("spireofechoes_talk_to_enia")
                .withTrackingPos(new BlockPos(6354, 74, 5551), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials")));

        KILL_WRAITHON = TCRQuestManager.create("spireofechoes_kill_wraithon")
                .withTrackingPos(new BlockPos(-307, 12, -219), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials")));

        TALK_TO_YURA = TCRQuestManager.create("spireofechoes_talk_to_yura")
                .withTrackingPos(new BlockPos(6346, 76, 5535), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials")));

        ENTER_SPIRE = TCRQuestManager.create("spireofechoes_enter_spire")
                .withTrackingPos(new BlockPos(6357, 73, 5423), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "trials")));

        TALK_TO_CHRONOS_PRE_SEDIMENT = TCRQuestManager.create("spireofechoes_talk_to_chronos_pre_sediment")
                .withTrackingPos(WorldUtils.CHRONOS_SOL_BLOCK_POS.m_6630_(4), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        // The intro and outro Aine quests share the point (-115, 82, -127) in tcrcore:sanctum.
        TALK_TO_AINE_INTRO = TCRQuestManager.create("spireofechoes_talk_to_aine_intro")
                .withTrackingPos(new BlockPos(-115, 82, -127), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        TALK_TO_AINE_OUTRO = TCRQuestManager.create("spireofechoes_talk_to_aine_outro")
                .withTrackingPos(new BlockPos(-115, 82, -127), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        // Opening the rift and entering the sediment share the point (-106, 80, -126), a few
        // blocks from the Aine point.
        OPEN_SEDIMENT_RIFT = TCRQuestManager.create("spireofechoes_open_sediment_rift")
                .withTrackingPos(new BlockPos(-106, 80, -126), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        ENTER_SEDIMENT = TCRQuestManager.create("spireofechoes_enter_sediment")
                .withTrackingPos(new BlockPos(-106, 80, -126), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        // SEDIMENT BOSS VE TRIALLARI
        ResourceKey<Level> sedimentDim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "sediment"));

        // The first four kill quests are created without withTrackingPos, unlike every quest after
        // them.
        KILL_FROST_KNIGHT = TCRQuestManager.create("spireofechoes_kill_frost_knight");

        KILL_BRONZE_GUARD = TCRQuestManager.create("spireofechoes_kill_bronze_guard");

        KILL_PHOENIX = TCRQuestManager.create("spireofechoes_kill_phoenix");

        KILL_INFERNAL = TCRQuestManager.create("spireofechoes_kill_infernal");

        // Each remaining kill quest tracks BlockPos.f_121853_ in sedimentDim. That single key is
        // built once above and shared by all six calls.
        KILL_INFERNAL_DRAGON = TCRQuestManager.create("spireofechoes_kill_infernal_dragon")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        KILL_SANDWORM = TCRQuestManager.create("spireofechoes_kill_sandworm")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        KILL_UNDERWORLD_KNIGHT = TCRQuestManager.create("spireofechoes_kill_underworld_knight")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        KILL_KRAKEN = TCRQuestManager.create("spireofechoes_kill_kraken")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        KILL_QILPOTH_1 = TCRQuestManager.create("spireofechoes_kill_qilpoth_1")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        KILL_QILPOTH_2 = TCRQuestManager.create("spireofechoes_kill_qilpoth_2")
                .withTrackingPos(BlockPos.f_121853_, sedimentDim);

        // The message goes to standard output rather than to a logger, and it prints after the
        // last quest is assigned.
        System.out.println("[Spire of Echoes] Tüm DLC görevleri başarıyla yüklendi!");
    }
}
