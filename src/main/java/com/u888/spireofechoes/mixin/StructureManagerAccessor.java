/*
 * Exposes StructureManager's level field so that ChunkGeneratorMixin can read which level
 * structures are generated for.
 */
package com.u888.spireofechoes.mixin;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureManager.class)
public interface StructureManagerAccessor {
    @Accessor("level")
    LevelAccessor getLevel();
}
