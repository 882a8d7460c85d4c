package com.u888.spireofechoes.util;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Holds one dimension key per thread; it stays set until that thread overwrites or removes it.
 */
public class DimensionTracker {
    // ThreadLocal kullanarak her sunucu iş parçacığında (thread) güvenli bir şekilde
    // hangi boyutun işlendiğini geçici olarak saklıyoruz.
    public static final ThreadLocal<ResourceKey<Level>> CURRENT_DIMENSION = new ThreadLocal<>();
}
