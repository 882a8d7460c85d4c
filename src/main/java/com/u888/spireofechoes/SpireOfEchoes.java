/*
 * Mod entry point: the constructor hands each deferred registry, the creative tab, the attribute
 * and common-setup listeners and the common config to the mod event bus, and registers this
 * instance on the game event bus for its level-load, server-tick and server-stop handlers. On
 * server ticks it waits for the sanctum level in the tcrcore namespace to report a non-empty list,
 * counts 100 such ticks, clears fixed block areas and spawns one guide entity unless one is
 * already nearby. Two nested classes register the Epic Fight patch and the client-only renderers
 * and dimension effects.
 */
package com.u888.spireofechoes;

import com.mojang.logging.LogUtils;
import com.u888.spireofechoes.client.Npc2Renderer;
import com.u888.spireofechoes.client.Npc3Renderer;
import com.u888.spireofechoes.client.SedimentDimensionEffects;
import com.u888.spireofechoes.client.SpireGuideRenderer;
import com.u888.spireofechoes.client.renderer.SamsaraBossRenderer;
import com.u888.spireofechoes.core.init.BlockInit;
import com.u888.spireofechoes.core.init.EntityInit;
import com.u888.spireofechoes.core.init.FluidInit;
import com.u888.spireofechoes.core.init.ItemInit;
import com.u888.spireofechoes.core.init.SoundInit;
import com.u888.spireofechoes.entity.Npc2Entity;
import com.u888.spireofechoes.entity.Npc3Entity;
import com.u888.spireofechoes.entity.SpireGuideEntity;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;
import com.u888.spireofechoes.entity.patch.SamsaraPatch;
import com.u888.spireofechoes.util.SpireMetrics;
import com.u888.spireofechoes.util.SpireWorldCopier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.TickEvent.ServerTickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.level.LevelEvent.Load;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;

@Mod("spireofechoes")
public class SpireOfEchoes {
    public static final String MODID = "spireofechoes";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Instance field counting qualifying END-phase ticks; it is not reset when the wait is
     * interrupted, so ticks add up across gaps where the sanctum is missing or its list is empty.
     */
    private int spawnDelayCounter = 0;
    /**
     * Static, so it is shared by every instance; once set it stops all further spawn work until
     * onServerStopped clears it.
     */
    private static boolean npcSpawned = false;

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * The builder supplier runs when the registry fires; the order of the output calls below is
     * the order the items appear in the tab, with the block items and tar bucket last.
     */
    public static final RegistryObject<CreativeModeTab> SPIRE_TAB = CREATIVE_MODE_TABS.register("spire_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> ItemInit.UNKNOWN_KEY.get().m_7968_())
            .m_257941_(Component.m_237115_("creativetab.spireofechoes_tab"))
            .m_257501_((parameters, output) -> {
                output.m_246326_(ItemInit.UNKNOWN_KEY.get());
                output.m_246326_(ItemInit.GOLD_COIN.get());
                output.m_246326_(ItemInit.SILVER_COIN.get());
                output.m_246326_(ItemInit.SEIRAN.get());
                output.m_246326_(ItemInit.HEKIREKI.get());
                output.m_246326_(ItemInit.SAMSARA_SWORD.get());
                output.m_246326_(ItemInit.EASY_SPIRE_POUCH.get());
                output.m_246326_(ItemInit.NORMAL_SPIRE_POUCH.get());
                output.m_246326_(ItemInit.HARD_SPIRE_POUCH.get());
                output.m_246326_(ItemInit.HELL_SPIRE_POUCH.get());
                output.m_246326_(ItemInit.UNFLINCHING_BANDANA.get());
                output.m_246326_(ItemInit.BLOOD_FRENZY_VISOR.get());
                output.m_246326_(ItemInit.MAD_KING_CROWN.get());
                output.m_246326_(ItemInit.SECOND_WIND_PENDANT.get());
                output.m_246326_(ItemInit.CONTENDER_WRAPS.get());
                output.m_246326_(ItemInit.BLOOD_ECHO_CHARM.get());
                output.m_246326_(ItemInit.GRANDMASTERS_GAMBIT.get());
                output.m_246326_(ItemInit.SPELLBLADE_SIGNET.get());
                output.m_246326_(ItemInit.IRON_BULWARK_SIGNET.get());
                output.m_246326_(ItemInit.CURSED_BLOODBAND.get());
                output.m_246326_(ItemInit.ARTISANS_LOOP.get());
                output.m_246326_(ItemInit.SUNDERERS_GRASP.get());
                output.m_246326_(ItemInit.FEATHERWEIGHT_BAND.get());
                output.m_246326_(ItemInit.GALE_PIERCER_BAND.get());
                output.m_246326_(ItemInit.INFERNAL_FRAGMENT.get());
                output.m_246326_(ItemInit.SEDIMENT_SPARK.get());
                output.m_246326_(ItemInit.BRONZE_FRAGMENT.get());
                output.m_246326_(ItemInit.PHOENIX_FRAGMENT.get());
                output.m_246326_(ItemInit.FROST_FRAGMENT.get());
                output.m_246326_(ItemInit.SEDIMENT_CORE.get());

                output.m_246326_(ItemInit.OBSIDIAN_SLAB.get());
                output.m_246326_(ItemInit.OBSIDIAN_STAIRS.get());
                output.m_246326_(ItemInit.CRYING_OBSIDIAN_SLAB.get());
                output.m_246326_(ItemInit.CRYING_OBSIDIAN_STAIRS.get());
                output.m_246326_(ItemInit.TAR_BUCKET.get());
            })
            .m_257652_());

    public SpireOfEchoes(FMLJavaModLoadingContext context) {
        GeckoLib.initialize();
        IEventBus modEventBus = context.getModEventBus();

        ItemInit.register(modEventBus);
        EntityInit.register(modEventBus);
        BlockInit.register(modEventBus);
        SoundInit.register(modEventBus);
        FluidInit.register(modEventBus);

        CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(this::entityAttributes);
        modEventBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(this);
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Builds each attribute set from its entity class's createAttributes builder and binds it to
     * the matching registered type; these four types are the same ones given renderers in
     * ClientModEvents.
     */
    private void entityAttributes(EntityAttributeCreationEvent event) {
        event.put(EntityInit.SPIRE_GUIDE.get(), SpireGuideEntity.createAttributes().m_22265_());
        event.put(EntityInit.NPC2.get(), Npc2Entity.createAttributes().m_22265_());
        event.put(EntityInit.NPC3.get(), Npc3Entity.createAttributes().m_22265_());
        event.put(EntityInit.SAMSARA.get(), SamsaraBossEntity.createAttributes().m_22265_());
    }

    /**
     * Runs once per game launch, not once per world.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        SpireMetrics.load();
    }

    /**
     * LOWEST priority lets every other listener for this event run first; client levels fail the
     * instanceof check and are ignored.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLevelLoad(Load event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            SpireWorldCopier.onDimensionLoad(serverLevel);
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent event) {
        // Ignoring the START phase runs the logic once per tick; after npcSpawned is set the
        // handler returns at once.
        if (event.phase != TickEvent.Phase.END) return;
        if (npcSpawned) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        ServerLevel sanctum = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tcrcore", "sanctum")));

        // With the sanctum absent or its list empty, nothing happens this tick and the counter
        // keeps its value.
        if (sanctum != null && !sanctum.m_6907_().isEmpty()) {
            BlockPos spawnPos = new BlockPos(118, 136, -19);

            // Keep the spawn chunk loaded while waiting
            sanctum.m_7726_().m_62227_(spawnPos.m_123341_() >> 4, spawnPos.m_123343_() >> 4, true);

            spawnDelayCounter++;
            // The block clearing and spawn attempt below run once, since npcSpawned is set at the
            // end of this branch.
            if (spawnDelayCounter >= 100) {
                sanctum.m_7731_(spawnPos, Blocks.f_50016_.m_49966_(), 3);

                // Clears a wall at x = 133: y from 137 to 144 (8 values) by z from -32 to -7 (26
                // values), 208 positions, using the same call and flag as the spawn block above.
                for (int y = 137; y <= 144; y++){
                    for (int z = -32; z <= -7; z++){
                        sanctum.m_7731_(new BlockPos(133, y, z), Blocks.f_50016_.m_49966_(), 3);
                    }
                }

                // Clears the cube at 107-108 X, 146-148 Y, -31/-30 Z
                for (int x = 107; x <= 108; x++) {
                    // 2 x values times 3 y values times 2 z values gives 12 positions.
                    for (int y = 146; y <= 148; y++) {
                        for (int z = -31; z <= -30; z++) {
                            sanctum.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }

                // 118.5 and -18.5 are the centre of block column (118, -19), since block -19 spans
                // -19 to -18; y 136.0 is the bottom of spawnPos.
                double spawnX = 118.5;
                double spawnY = 136.0;
                double spawnZ = -18.5;

                AABB searchArea = new AABB(spawnPos).m_82400_(50.0);
                // The guide is only created when the search box around spawnPos finds no
                // SpireGuideEntity, so a world that already holds one gets no duplicate.
                if (sanctum.m_45976_(SpireGuideEntity.class, searchArea).isEmpty()) {

                    SpireGuideEntity enia = EntityInit.SPIRE_GUIDE.get().m_20615_(sanctum);
                    // If the factory yields null, no entity is added, but npcSpawned is still set
                    // below.
                    if (enia != null) {
                        enia.m_6034_(spawnX, spawnY, spawnZ);

                        enia.m_6593_(Component.m_237113_("???"));
                        enia.m_20340_(true);

                        enia.m_21530_();
                        enia.m_20242_(true);

                        sanctum.m_7967_(enia);
                        System.out.println("[SpireOfEchoes] Enia has successfully arrived at the Sanctum and obstacles have been cleared.");
                    }
                }

                // Set even when a guide already existed or creation failed, so the check is not
                // repeated every tick.
                npcSpawned = true;
            }
        }
    }

    // Reset when the world closes, so the next world loaded in this game gets Enia too
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // Both fields need clearing: a counter left at 100 or more would make the next session
        // spawn on its first qualifying tick instead of waiting.
        npcSpawned = false;
        spawnDelayCounter = 0;
    }

    @Mod.EventBusSubscriber(modid = SpireOfEchoes.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class EpicFightEvents {
        @SubscribeEvent
        public static void registerPatchedEntities(EntityPatchRegistryEvent event) {
            // The supplier builds a new SamsaraPatch on each call, so every boss instance gets its
            // own patch object; the entity argument is not used.
            event.getTypeEntry().put(
                    EntityInit.SAMSARA.get(),
                    entity -> () -> new SamsaraPatch()
            );
        }
    }

    /**
     * value = Dist.CLIENT keeps these listeners from being registered on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = SpireOfEchoes.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(EntityInit.SPIRE_GUIDE.get(), SpireGuideRenderer::new);
            event.registerEntityRenderer(EntityInit.NPC2.get(), Npc2Renderer::new);
            event.registerEntityRenderer(EntityInit.NPC3.get(), Npc3Renderer::new);
            event.registerEntityRenderer(EntityInit.SAMSARA.get(), SamsaraBossRenderer::new);
        }

        @SubscribeEvent
        public static void onRegisterDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
            // The id spireofechoes:sediment has to match the effects id of a dimension type for
            // these effects to apply there.
            event.register(new ResourceLocation(MODID, "sediment"), new SedimentDimensionEffects());
        }
    }
}
