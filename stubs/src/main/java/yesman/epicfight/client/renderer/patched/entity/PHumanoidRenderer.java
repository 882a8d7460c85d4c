// Stand-in for Epic Fight's PHumanoidRenderer (not the mod's code): draws the mesh with the vanilla renderer's texture.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Supplier;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PHumanoidRenderer extends PatchedEntityRenderer {
    private final Supplier<? extends Mesh> mesh;

    // The provider context and entity type are ignored, and no render layers are added, unlike
    // Epic Fight, which adds armor and held-item layers.
    public PHumanoidRenderer(Supplier<? extends Mesh> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) { this.mesh = mesh; }

    public void render(LivingEntity entity, LivingEntityPatch<LivingEntity> entitypatch, LivingEntityRenderer renderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // No armature pose is applied, so the mesh is drawn unposed.
        renderMesh(poseStack, buffer.m_6299_(RenderType.entityCutoutNoCull(renderer.getTextureLocation(entity))), packedLight, OverlayTexture.f_118083_, mesh.get(), 1f, 1f, 1f, 1f);
    }

    protected void renderMesh(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, Mesh mesh, float r, float g, float b, float a) {
        mesh.draw(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
