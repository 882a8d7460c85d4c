/*
 * Replaces the normal loot of a fixed set of boss entity types with this mod's own rewards, on the
 * server only. Any item entity whose registry id is in FORBIDDEN_CORES, or starts with
 * "epic_mobs:" and ends with "core", is cancelled as it joins a level, so those items never enter
 * the world. For the ids in SEDIMENT_BOSS_IDS the drops event is cancelled. Separately, the death
 * event spawns fragments, pouches, coins or other items through dropItem. The death handler keeps
 * its own chain of ids rather than reading the set, so a boss gets both effects only when its id
 * appears in both places.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.core.init.ItemInit;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class SedimentBossRewardHandler {

    /**
     * Entity type ids, as "namespace:path" strings, whose regular drops onBossDrops cancels.
     * onBossDeath does not read this set, so adding a boss means adding an entry here and a branch
     * there.
     */
    private static final Set<String> SEDIMENT_BOSS_IDS = Set.of(
            "epic_mobs:frost_knight",
            "epic_mobs:bronzer",
            "epic_mobs:phoenix_fight",
            "epic_mobs:infernal_fight",
            "block_factorys_bosses:infernal_dragon",
            "block_factorys_bosses:dragon",
            "block_factorys_bosses:sandworm",
            "block_factorys_bosses:underworld_knight",
            "block_factorys_bosses:kraken",
            "fdbosses:geburah",
            "fdbosses:malkuth",
            "block_factorys_bosses:yeti"
    );

    /**
     * Item ids that are cancelled on spawn. Every entry here also starts with "epic_mobs:" and
     * ends with "core", so it matches the pattern test in onItemSpawn as well.
     */
    private static final Set<String> FORBIDDEN_CORES = Set.of(
            // 基础核心
            "epic_mobs:emerald_core",
            "epic_mobs:crimson_core",
            "epic_mobs:frost_core",
            "epic_mobs:bronzecore",
            "epic_mobs:tech_core",
            "epic_mobs:infernal_core",
            "epic_mobs:pendragon_core"
    );

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {
        // The join event fires on the client side too; only server-side joins are filtered.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ItemEntity itemEntity) {
            ItemStack stack = itemEntity.m_32055_();
            // An empty stack has no item to match and is let through.
            if (stack.m_41619_()) return;

            // 获取 Registry Name (如 "epic_mobs:crimson_core") 以便和上面的列表比对
            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            // An item with no registry key cannot be matched by id, so it spawns normally.
            if (rl == null) return;
            // Ids compare as "namespace:path" text, for example "epic_mobs:crimson_core".
            String itemId = rl.toString();

            // 1. 检查是否在黑名单列表中
            if (FORBIDDEN_CORES.contains(itemId)) {
                // Cancelling the join keeps the item entity out of the level entirely, however it
                // was spawned.
                event.setCanceled(true);
                return;
            }

            // 2. 增强版特征拦截
            if (itemId.startsWith("epic_mobs:") && itemId.endsWith("core")) {
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onBossDrops(LivingDropsEvent event) {
        Entity entity = event.getEntity();
        // A null entity, or one in a client-side level, is ignored.
        if (entity == null || entity.m_9236_().f_46443_) return;

        String entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();

        if (SEDIMENT_BOSS_IDS.contains(entityId)) {
            // This removes all of the boss's usual drops. The replacement items come from
            // onBossDeath, which handles a different event.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.f_46443_) return;

        // At most one branch below runs for each death. An id not listed here gets no extra items.
        String entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();

        // --- FROST KNIGHT ---
        if (entityId.equals("epic_mobs:frost_knight")) {
            dropItem(level, entity, new ItemStack(ItemInit.FROST_FRAGMENT.get(), 1));
        }
        // --- BRONZER ---
        else if (entityId.equals("epic_mobs:bronzer")) {
            dropItem(level, entity, new ItemStack(ItemInit.BRONZE_FRAGMENT.get(), 1));
        }
        // --- PHOENIX ---
        else if (entityId.equals("epic_mobs:phoenix_fight")) {
            dropItem(level, entity, new ItemStack(ItemInit.PHOENIX_FRAGMENT.get(), 1));
        }
        // --- INFERNAL KNIGHT ---
        else if (entityId.equals("epic_mobs:infernal_fight")) {
            dropItem(level, entity, new ItemStack(ItemInit.INFERNAL_FRAGMENT.get(), 1));
        }
        // --- INFERNAL DRAGON ---
        else if (entityId.equals("block_factorys_bosses:infernal_dragon") ||
                entityId.equals("block_factorys_bosses:dragon")) {
            // Both dragon ids share one reward: a single stack of two pouches.
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 2));
        }
        // --- SANDWORM ---
        else if (entityId.equals("block_factorys_bosses:sandworm")) {
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 3));
        }
        // --- UNDERWORLD KNIGHT ---
        else if (entityId.equals("block_factorys_bosses:underworld_knight")) {
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
            // Two separate stacks. Each becomes its own item entity with its own random push.
            dropItem(level, entity, new ItemStack(ItemInit.SILVER_COIN.get(), 5));
        }
        // --- KRAKEN ---
        else if (entityId.equals("block_factorys_bosses:kraken")) {
            dropItem(level, entity, new ItemStack(ItemInit.GOLD_COIN.get(), 10));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 1));
        }
        // --- GEBURAH ---
        else if (entityId.equals("fdbosses:geburah")) {
            dropItem(level, entity, new ItemStack(ItemInit.GRANDMASTERS_GAMBIT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
        }
        // --- MALKUTH ---
        else if (entityId.equals("fdbosses:malkuth")) {
            dropItem(level, entity, new ItemStack(ItemInit.SPELLBLADE_SIGNET.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
        }
        // --- YETI ---
        else if (entityId.equals("block_factorys_bosses:yeti")) {
            dropItem(level, entity, new ItemStack(ItemInit.NORMAL_SPIRE_POUCH.get(), 3));
        }
    }

    /**
     * Spawns the stack one block above the entity's position, moving 0.2 upward and with a random
     * horizontal push. Example: a random value of 0.9 gives (0.9 - 0.5) * 0.2 = 0.08, so each
     * horizontal part falls between -0.1 and 0.1.
     */
    private static void dropItem(Level level, Entity entity, ItemStack stack) {
        if (!stack.m_41619_()) {
            ItemEntity itemEntity = new ItemEntity(
                    level,
                    entity.m_20185_(),
                    entity.m_20186_() + 1.0D,
                    entity.m_20189_(),
                    stack
            );
            itemEntity.m_20334_(
                    (level.f_46441_.m_188501_() - 0.5) * 0.2,
                    0.2D,
                    (level.f_46441_.m_188501_() - 0.5) * 0.2
            );
            // The new entity still passes through onItemSpawn's filter, like any other item
            // joining the level.
            level.m_7967_(itemEntity);
        }
    }
}
