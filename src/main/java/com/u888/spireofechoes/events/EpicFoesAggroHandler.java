/*
 * Swaps four conversational epic_mobs entity types for their fight forms as they join a level, and
 * on each living tick points untargeted epic_mobs mobs at a nearby player. Both handlers return
 * early when the level's m_5776_ check is true. The replacement bosses have paths outside the swap
 * table, so when they join the level in turn they pass through unchanged.
 */
package com.u888.spireofechoes.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class EpicFoesAggroHandler {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        Entity entity = event.getEntity();
        ResourceLocation r = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

        // Only the namespace is checked here; the path then picks a replacement, and any other
        // epic_mobs entity joins normally.
        if (r != null && r.m_135827_().equals("epic_mobs")) {
            String path = r.m_135815_();
            String targetBossId = null;

            // Yakalanan Talk Mobları ve Tam Formlarıyla Eşleşmeleri
            if (path.equals("infernal_talk")) targetBossId = "epic_mobs:infernal_fight";
            else if (path.equals("knight_talk")) targetBossId = "epic_mobs:the_knight";
            else if (path.equals("phoenix_talk")) targetBossId = "epic_mobs:phoenix_fight";
            else if (path.equals("pendragon_quest1")) targetBossId = "epic_mobs:pendragon";

            if (targetBossId != null) {
                // Cancelling comes before the boss type is looked up, so if the lookup or creation
                // yields null the talk entity is still removed and nothing replaces it.
                event.setCanceled(true); // Talk mobunu iptal et

                // Tam bossu yarat
                ServerLevel serverLevel = (ServerLevel) event.getLevel();
                EntityType<?> bossType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(targetBossId));

                if (bossType != null) {
                    Entity newBoss = bossType.m_20615_(serverLevel);
                    if (newBoss != null) {
                        newBoss.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                        if (newBoss instanceof Mob mob) {
                            // Kalıcı yap ve dokunulmazlığı kaldır
                            mob.m_21530_();
                            mob.m_20331_(false);
                        }
                        serverLevel.m_7967_(newBoss);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBossTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();
        // Runs for every living entity on every tick, so the side and Mob checks come before the
        // registry lookup.
        if (entity.m_9236_().m_5776_() || !(entity instanceof Mob mob)) return;

        ResourceLocation r = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        if (r != null && r.m_135827_().equals("epic_mobs")) {
            // Only mobs whose m_5448_ is null search, so an existing target is never replaced; a
            // player failing the m_7500_ or m_5833_ test leaves the mob untargeted, and the search
            // repeats next tick.
            if (mob.m_5448_() == null) {
                // Yakındaki oyuncuyu hedef al
                Player player = mob.m_9236_().m_45930_(mob, 32.0D);
                if (player != null && !player.m_7500_() && !player.m_5833_()) {
                    mob.m_6710_(player);
                    if (mob.m_20147_()) mob.m_20331_(false); // Dokunulmazlık kaldıysa kaldır
                }
            }
        }
    }
}
