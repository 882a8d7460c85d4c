/*
 * Declares one common config value, a boss difficulty multiplier limited to 0.1–10.0 with default
 * 1.0, and copies it into a static field whenever the config is loaded or reloaded.
 */
package com.u888.spireofechoes;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue DIFFICULTY_MULTIPLIER;
    /**
     * Cached copy for other code to read; it stays 0.0, not the 1.0 default, until onLoad has run.
     */
    public static double difficultyMultiplier;

    static {
        BUILDER.push("Spire of Echoes Settings");

        DIFFICULTY_MULTIPLIER = BUILDER
                .comment("Boss zorluk çarpanı (tcrcore ile senkronize olur)")
                .defineInRange("difficultyMultiplier", 1.0, 0.1, 10.0);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        difficultyMultiplier = DIFFICULTY_MULTIPLIER.get();
    }
}
