/*
 * Supplies a GeckoLib renderer for Npc2Entity drawn with Npc2Model. Every m_7392_ call is routed
 * through render, so the PoseStack is adjusted around GeckoLib's own drawing.
 */
package com.u888.spireofechoes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.u888.spireofechoes.client.model.Npc2Model;
import com.u888.spireofechoes.entity.Npc2Entity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Npc2Renderer extends GeoEntityRenderer<Npc2Entity> {

    public Npc2Renderer(EntityRendererProvider.Context context) {
        super(context, new Npc2Model());
        this.f_114477_ = 0.5F;
    }

    public void render(Npc2Entity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.2F, 1.2F, 1.2F); // Hafif büyüttük
        // This must stay a super call. An unqualified m_7392_ would dispatch to the override
        // below, which calls render again and recurses until the stack overflows.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    @Override
    public void m_7392_(Npc2Entity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }
}
