// Stand-in for Minecraft's LivingEntityRenderer (not Mojang's code): scales, poses and draws the model, then its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public M getModel() { return model; }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {}

    /**
     * Passes zero limb swing, head yaw and pitch, and applies no body rotation or model flip.
     * Minecraft derives these from the entity and flips the model before drawing.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        scale(entity, poseStack, partialTick);
        float age = entity.f_19797_ + partialTick;
        model.m_6839_(entity, 0f, 0f, partialTick);
        model.m_6973_(entity, 0f, 0f, age, 0f, 0f);
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.entityCutoutNoCull(getTextureLocation(entity))), light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        for (RenderLayer<T, M> layer : layers) layer.render(poseStack, buffer, light, entity, 0f, 0f, partialTick, age, 0f, 0f);
        poseStack.m_85849_();
    }
}
