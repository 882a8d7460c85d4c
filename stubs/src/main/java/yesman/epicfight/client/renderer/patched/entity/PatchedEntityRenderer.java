// Stand-in for Epic Fight's PatchedEntityRenderer (not the mod's code): draws an entity through its patch (type parameters dropped).
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@SuppressWarnings("rawtypes")
public abstract class PatchedEntityRenderer {
    public abstract void render(LivingEntity entity, LivingEntityPatch<LivingEntity> entitypatch, LivingEntityRenderer renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks);
}
