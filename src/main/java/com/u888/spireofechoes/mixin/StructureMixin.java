/*
 * Stops structures from three mod namespaces from generating in any dimension other than
 * spireofechoes:sediment. The dimension comes from DimensionTracker, which ChunkGeneratorMixin
 * sets around createStructures.
 */
package com.u888.spireofechoes.mixin;

import com.u888.spireofechoes.util.DimensionTracker;

import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// 拦截三个指定模组在 sediment 维度之外的结构生成
@Mixin(Structure.class)
public class StructureMixin {

    /**
     * Looks up this structure's registry id, and for ids in epic_mobs, fdbosses or
     * block_factorys_bosses returns StructureStart.f_73561_ instead of running generate when the
     * tracked dimension is known and differs. For example, fdbosses:x in minecraft:overworld is
     * cancelled, while in spireofechoes:sediment it proceeds.
     */
    @Inject(method = "generate", at = @At("HEAD"), cancellable = true)
    private void spireofechoes$onGenerate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager templateManager, long seed, ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor, Predicate biomePredicate, CallbackInfoReturnable<StructureStart> cir) {

        // 获取当前试图生成这个结构的模组来源信息
        ResourceLocation structureId = registryAccess.m_175515_(Registries.f_256944_).m_7981_((Structure)(Object)this);

        // 只监控这三个模组命名空间
        if (structureId != null && (structureId.m_135827_().equals("epic_mobs") || structureId.m_135827_().equals("fdbosses") || structureId.m_135827_().equals("block_factorys_bosses"))) {

            // Null here means no dimension was recorded, and the structure is allowed.
            ResourceKey dimension = DimensionTracker.CURRENT_DIMENSION.get();

            // 已知维度不是 sediment 时取消生成
            if (dimension != null && !dimension.m_135782_().toString().equals("spireofechoes:sediment")) {
                // Setting the return value at the cancellable head skips the original generate
                // body.
                cir.setReturnValue(StructureStart.f_73561_);
            }
        }
    }
}
