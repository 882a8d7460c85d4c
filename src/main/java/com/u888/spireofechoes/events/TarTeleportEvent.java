/*
 * Intercepts lethal damage to a server player whose feet or eye-level block is black tide tar. The
 * death is cancelled, health is set to maximum, effects are removed, and a task is queued on the
 * server to move the player. Players with the "sediment_unlocked" tag go to the first safe spot
 * found above column 0,0 in the sediment dimension. Others go to a fixed point in the tcrcore
 * sanctum dimension and have a dialogue command run on them. If the target dimension is not found,
 * the player stays where they are, already healed.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.core.init.BlockInit;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class TarTeleportEvent {

    @SubscribeEvent
    public static void onPlayerHurtInTar(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // 检查伤害量是否会致死
        if (event.getAmount() >= player.m_21223_()) {

            // 检查玩家是否接触到了黑潮焦油
            BlockState feetState = player.m_9236_().m_8055_(player.m_20183_());
            // A second check at eye level also catches a player whose head is in tar while their
            // feet are not.
            BlockState headState = player.m_9236_().m_8055_(BlockPos.m_274446_(player.m_146892_()));

            boolean onTar = feetState.m_60713_(BlockInit.BLACK_TIDE_TAR.get()) ||
                    headState.m_60713_(BlockInit.BLACK_TIDE_TAR.get());

            if (onTar) {
                // 1. 拦截死亡
                event.setCanceled(true);
                player.m_21153_(player.m_21233_());
                player.m_21219_();

                // 先捕获标签状态，再交给服务器任务执行传送
                boolean hasUnlocked = player.m_19880_().contains("sediment_unlocked");

                // The move is queued on the server's executor instead of running inside the damage
                // event.
                player.m_20194_().execute(() -> {
                    if (hasUnlocked) {
                        // --- 已解锁：传送到沉积层 ---
                        ResourceKey<Level> sedimentKey = ResourceKey.m_135785_(
                                Registries.f_256858_,
                                new ResourceLocation("spireofechoes", "sediment")
                        );
                        ServerLevel targetLevel = player.f_8924_.m_129880_(sedimentKey);

                        if (targetLevel != null) {
                            int centerX = 0, centerZ = 0;
                            int startY = 310;
                            // Y 300 is the fallback used when the scan below finds no spot.
                            BlockPos targetPos = new BlockPos(centerX, 300, centerZ);

                            // Scans from Y 310 down to 11 for air at the feet and head with a
                            // solid block beneath. Example: a floor whose top block is at Y 120
                            // gives a target Y of 121.
                            for (int y = startY; y > 10; y--) {
                                BlockPos p = new BlockPos(centerX, y, centerZ);
                                if (targetLevel.m_8055_(p).m_60795_() &&
                                        targetLevel.m_8055_(p.m_7494_()).m_60795_() &&
                                        targetLevel.m_8055_(p.m_7495_()).m_60804_(targetLevel, p.m_7495_())) {
                                    targetPos = p;
                                    break;
                                }
                            }

                            // Adding 0.5 centres the player on the block, and 0.1 lifts them just
                            // above the floor. Yaw and pitch are kept.
                            player.m_8999_(targetLevel, targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.1, targetPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                            // 100 ticks is five seconds; the two false flags mark the effect as
                            // not ambient and without visible particles.
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, false));
                            player.m_213846_(Component.m_237115_("message.spireofechoes.fall_to_sediment").m_130940_(ChatFormatting.DARK_GRAY));
                        }
                    } else {
                        // --- 未解锁：传送到神殿 ---
                        ResourceKey<Level> sanctumKey = ResourceKey.m_135785_(
                                Registries.f_256858_,
                                new ResourceLocation("tcrcore", "sanctum")
                        );
                        ServerLevel targetLevel = player.f_8924_.m_129880_(sanctumKey);

                        if (targetLevel != null) {
                            // Fixed coordinates, with no search for a floor as in the sediment
                            // branch.
                            player.m_8999_(targetLevel, -10.0, 64.0, 20.0, player.m_146908_(), player.m_146909_());
                            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));

                            // The command runs with the player's own command source, so @s
                            // resolves to this player.
                            player.f_8924_.m_129892_().m_230957_(
                                    player.m_20203_(),
                                    "dialogue open aine_scold @s"
                            );
                        }
                    }
                });
            }
        }
    }
}
