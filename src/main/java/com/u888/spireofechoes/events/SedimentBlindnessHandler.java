/*
 * Gives players in the spireofechoes:sediment dimension occasional blindness. At the end of each
 * server-side player tick, a player in that dimension has a 1 in CHANCE_PER_TICK chance of
 * receiving it for a random duration.
 */
package com.u888.spireofechoes.events;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class SedimentBlindnessHandler {

    private static final ResourceLocation SEDIMENT_DIMENSION_ID = new ResourceLocation("spireofechoes", "sediment");
    private static final Random RANDOM = new Random();

    // Şans hesabı için değişkenler
    private static final int CHANCE_PER_TICK = 2400;
    private static final int BLINDNESS_DURATION_MIN = 60;  // Minimum 3 saniye kalsın
    private static final int BLINDNESS_DURATION_MAX = 200; // Maksimum 10 saniye

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases, so keeping only END rolls the chance
        // once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side.isClient()) return;

        if (event.player instanceof ServerPlayer player) {
            if (!isSedimentDimension(player.m_9236_())) return;

            // With a bound of 2400, the roll succeeds on average once per 2400 qualifying ticks.
            if (RANDOM.nextInt(CHANCE_PER_TICK) == 0) {
                // Süreyi belirle
                int duration = BLINDNESS_DURATION_MIN + RANDOM.nextInt(BLINDNESS_DURATION_MAX - BLINDNESS_DURATION_MIN + 1);

                // Blindness etkisini ver (ambient=false, visible=true, showIcon=true)
                // Amplifier 0 = Normal Blindness (Görüşü kapatır)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, 0, false, true, true));
            }
        }
    }

    private static boolean isSedimentDimension(Level level) {
        ResourceLocation dim = level.m_46472_().m_135782_();
        // Namespace and path are compared together, so only spireofechoes:sediment matches.
        return SEDIMENT_DIMENSION_ID.equals(dim);
    }
}
