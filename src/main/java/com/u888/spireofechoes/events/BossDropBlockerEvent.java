/*
 * Clears the drop list of any dying entity whose entity-type registry namespace is one of three
 * listed names; entities from every other namespace keep their drops.
 */
package com.u888.spireofechoes.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class BossDropBlockerEvent {

    // 清空指定 Boss 模组生物的掉落物
    @SubscribeEvent
    public static void onBossDrop(LivingDropsEvent event) {
        // 获取死亡生物的实体类型注册名
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // An unregistered type yields a null key and leaves the drops untouched.
        if (key == null) return;

        // The comparison is an exact, case-sensitive match on the namespace alone.
        String namespace = key.m_135827_();

        // ================= 启用拦截的模组 =================
        if (namespace.equals("epic_mobs") ||
                namespace.equals("fdbosses") ||
                namespace.equals("block_factorys_bosses")
        ) {
            // 清空掉落列表
            event.getDrops().clear();
        }
    }
}
