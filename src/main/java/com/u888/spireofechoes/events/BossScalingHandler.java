/*
 * Scales a boss's stats to the number of nearby players when a living entity joins a level. The
 * entity type's registry key is looked up in BossStatConfig.BOSS_STATS, and only listed types are
 * changed. Each configured base value for health, attack damage and armor is multiplied by a
 * factor based on the count of players within 30 blocks, then written through applyStat. The
 * entity is then given the "spire_scaled" marker, which the early check looks for on later joins.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.config.BossStatConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class BossScalingHandler
{
    @SubscribeEvent
    public static void onBossSpawn(EntityJoinLevelEvent event)
    {
        // Returns early when the level check passes, and for entities that are not a LivingEntity;
        // the pattern variable boss is only bound past this guard.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity boss)) return;

        // Zaten güçlendirilmiş (etiketli) boss'a bir daha dokunma.
        if (boss.m_19880_().contains("spire_scaled")) return;

        // 1. Bu boss adına herhangi bir statımız var mı diye defterimizden bak
        String bossId = ForgeRegistries.ENTITY_TYPES.getKey(boss.m_6095_()).toString();
        // The key is the full "namespace:path" string; a null result means the type has no
        // configured stats and the entity is left as it is.
        BossStatConfig stats = BossStatConfig.BOSS_STATS.get(bossId);

        if (stats != null)
        {
            // 2. Boss'un yanındaki/odadaki oyuncuları bul (Örn: 30 blokluk alan)
            AABB searchBox = boss.m_20191_().m_82400_(30.0D);
            // The search box is the boss's bounding box grown by 30 blocks on every side.
            List<Player> roomPlayers = event.getLevel().m_45976_(Player.class, searchBox);

            // Clamped to at least 1. With no players found the formula would otherwise give 1 + (0
            // - 1) * 0.5 = 0.5 and halve the boss.
            int playerCount = Math.max(1, roomPlayers.size());

            // 3. Çarpanı Hesapla: Formül -> 1 Oyuncu = 1.0x, 2 Oyuncu = 1.5x, 3 Oyuncu = 2.0x vb.
            double scalingMultiplier = 1.0 + ((playerCount - 1) * 0.5);

            // 4. İstatistikleri Çarpanla Güçlendir!
            applyStat(boss, Attributes.f_22276_, stats.maxHealth * scalingMultiplier);
            // Example: a configured maxHealth of 200 with 3 players gives 200 * 2.0 = 400; attack
            // and armor use the same factor.
            applyStat(boss, Attributes.f_22281_, stats.attackDamage * scalingMultiplier);
            applyStat(boss, Attributes.f_22284_, stats.armor * scalingMultiplier);

            // 5. Güçlendirme bitince can barını fulle ve etiketle ki bir daha dokunmayalım
            boss.m_21153_(boss.m_21233_());
            boss.m_20049_("spire_scaled");

            // 6. Oyunculara Duyuru Yap
            if (playerCount > 1) {
                for (Player p : roomPlayers) {
                    p.m_213846_(Component.m_237113_("§c⚠ DİKKAT: Boss, odadaki " + playerCount + " savaşçının aurasını hissedip güçlendi! (Çarpan: " + scalingMultiplier + "x)"));
                }
            }
        }
    }

    /**
     * Replaces the attribute's base value with the given number; an entity without that attribute
     * is skipped silently rather than failing.
     */
    private static void applyStat(LivingEntity entity, net.minecraft.world.entity.ai.attributes.Attribute attribute, double value) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) instance.m_22100_(value);
    }
}
