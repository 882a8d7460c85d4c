/*
 * Draws the guide entity through the GeckoLib renderer with SpireGuideModel, scaled up 1.5 times
 * on every axis, and sets the f_114477_ field to 0.5 in the constructor.
 */
package com.u888.spireofechoes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.u888.spireofechoes.client.model.SpireGuideModel;
import com.u888.spireofechoes.entity.SpireGuideEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpireGuideRenderer extends GeoEntityRenderer<SpireGuideEntity> {
    
    public SpireGuideRenderer(EntityRendererProvider.Context context) {
        super(context, new SpireGuideModel());
        this.f_114477_ = 0.5F; // Тень побольше
    }
    
    @Override
    public void render(SpireGuideEntity entity, float entityYaw, float partialTick, PoseStack poseStack, 
                      MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        
        // Масштабируем модель до 1.5x по всем осям
        float scale = 1.5F;
        // The scale sits between m_85836_ and m_85849_, so the 1.5 factor covers only the parent's
        // draw call: a model 2 units tall comes out 3 units tall.
        poseStack.m_85841_(scale, scale, scale);
        
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        
        poseStack.m_85849_();
    }
}
