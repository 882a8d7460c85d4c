/*
 * Keeps players in the sediment dimension falling without end instead of reaching its floor. At
 * the end of each server-side player tick, a player there below Y -65 is moved to Y 320 at the
 * same X and Z, and their velocity is restored. Fall damage events for players in that dimension
 * are cancelled, so landing after a wrap causes no harm.
 */
package com.u888.spireofechoes.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class SedimentPhysicsHandler {

    private static final String SEDIMENT_DIMENSION = "spireofechoes:sediment";

    // 监听每刻玩家状态，处理下落循环
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END phase sees the position after this tick's movement. The client copy of the
        // player is skipped.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            Player player = event.player;
            String dimensionName = player.m_9236_().m_46472_().m_135782_().toString();

            if (dimensionName.equals(SEDIMENT_DIMENSION)) {
                // 核心逻辑：下落循环
                if (player.m_20186_() < -65 && player instanceof ServerPlayer serverPlayer) {
                    // 获取当前动量，确保传送后不会中断下落感
                    Vec3 currentMotion = player.m_20184_();

                    // 传送至 Y=320
                    serverPlayer.m_6021_(player.m_20185_(), 320.0D, player.m_20189_());

                    // 重新应用速度并设置 hurtMarked，让客户端同步运动状态
                    serverPlayer.m_20256_(currentMotion);
                    serverPlayer.f_19864_ = true;
                }
            }
        }
    }

    // 监听掉落伤害，确保不会因为奇怪的高度差受伤
    @SubscribeEvent
    public static void onPlayerFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player) {
            String dimensionName = player.m_9236_().m_46472_().m_135782_().toString();
            if (dimensionName.equals(SEDIMENT_DIMENSION)) {
                // Zeroing the distance and cancelling the event both apply to every player fall in
                // this dimension, not only falls after a wrap.
                event.setDistance(0);
                event.setCanceled(true);
            }
        }
    }
}
