/*
 * Cancels entity joins and natural spawns by dimension. In a dimension whose path is "trials",
 * falling block entities are cancelled on join, and mobs finalizing with spawn type NATURAL or
 * CHUNK_GENERATION are cancelled. In every other dimension, entities from four listed namespaces
 * are cancelled on join. Only the dimension path is compared, so a "trials" dimension in any
 * namespace matches.
 */
package com.u888.spireofechoes.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class RestrictionEventHandler {

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        Entity entity = event.getEntity();
        String dimensionName = event.getLevel().m_46472_().m_135782_().m_135815_();

        // --- 1. trials DÜŞEN BLOK KONTROLÜ ---
        if (dimensionName.equals("trials")) {
            if (entity instanceof FallingBlockEntity) {
                event.setCanceled(true);
            }
            // Because of this return, entities from the blocked namespaces are not cancelled
            // inside trials.
            return; // trials ise sadece bu kontrolü yapıp çıkıyoruz
        }

        // --- 2. YARATIK KONTROLÜ (Diğer boyutlar için) ---
        ResourceLocation r = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // An entity type with no registry key is let through.
        if (r == null) return;
        String namespace = r.m_135827_();
        if ("eeeabsmobs".equals(namespace) || "torchesbecomesunlight".equals(namespace) ||
                "nightfall_invade".equals(namespace) || "roaring".equals(namespace)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onNaturalSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (event.getLevel().m_6018_().m_5776_()) return;
        // trials içinde oluşan doğal yaratıkları engellemeye devam
        if (event.getLevel().m_6018_().m_46472_().m_135782_().m_135815_().equals("trials")) {
            // Other spawn types, such as spawners or spawn eggs, are left alone.
            if (event.getSpawnType() == MobSpawnType.NATURAL || event.getSpawnType() == MobSpawnType.CHUNK_GENERATION) {
                event.setSpawnCancelled(true);
            }
        }
    }
}
