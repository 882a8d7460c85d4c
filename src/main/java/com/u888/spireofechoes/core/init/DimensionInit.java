/*
 * Holds two registry keys that share the id spireofechoes:sediment, one for the level and one for
 * its dimension type, so other code can look up the sediment dimension by key.
 */
package com.u888.spireofechoes.core.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * ResourceKey references to the Spire of Echoes sediment dimension.
 */
public class DimensionInit {

    public static final ResourceKey<Level> SEDIMENT_LEVEL = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("spireofechoes", "sediment")
    );

    public static final ResourceKey<DimensionType> SEDIMENT_TYPE = ResourceKey.m_135785_(
            Registries.f_256787_,
            new ResourceLocation("spireofechoes", "sediment")
    );
}
