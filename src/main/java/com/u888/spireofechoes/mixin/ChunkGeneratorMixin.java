/*
 * Brackets ChunkGenerator.createStructures so that, while structures are created for a chunk,
 * DimensionTracker.CURRENT_DIMENSION holds the key of the dimension being generated. The head hook
 * sets it and StructureMixin reads it inside Structure.generate. The return hook removes it, so a
 * later call does not see an old dimension.
 */
package com.u888.spireofechoes.mixin;

import com.u888.spireofechoes.util.DimensionTracker;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// 在结构生成期间记录当前维度
@Mixin(ChunkGenerator.class)
public class ChunkGeneratorMixin {

    // 在 MC 尝试生成任何结构的一瞬间记录维度
    @Inject(method = "createStructures", at = @At("HEAD"))
    private void spireofechoes$onCreateStructuresStart(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState, StructureManager structureManager, ChunkAccess chunk, StructureTemplateManager structureTemplateManager, CallbackInfo ci) {
        // The level is read from StructureManager's private field through
        // StructureManagerAccessor. During world generation it can be a WorldGenRegion, whose own
        // level is asked for the dimension key.
        LevelAccessor level = ((StructureManagerAccessor)structureManager).getLevel();
        if (level instanceof WorldGenRegion region) {
            DimensionTracker.CURRENT_DIMENSION.set(region.m_6018_().m_46472_());
        } else if (level instanceof ServerLevel serverLevel) {
            // If the level is neither type, nothing is set, and StructureMixin lets every
            // structure through.
            DimensionTracker.CURRENT_DIMENSION.set(serverLevel.m_46472_());
        }
    }

    // 结构生成完毕后清理维度缓存
    @Inject(method = "createStructures", at = @At("RETURN"))
    private void spireofechoes$onCreateStructuresEnd(RegistryAccess registryAccess, ChunkGeneratorStructureState structureState, StructureManager structureManager, ChunkAccess chunk, StructureTemplateManager structureTemplateManager, CallbackInfo ci) {
        DimensionTracker.CURRENT_DIMENSION.remove();
    }
}
