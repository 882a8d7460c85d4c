/*
 * Draws the Samsara boss as a humanoid mob with one fixed skin. When the entity's tag set holds
 * "glow_red" or "glow_white", it also emits a matching particle above the entity each time it
 * renders. Every branch of render hands the drawing to the parent renderer. The constructor also
 * passes a SamsaraPhase2Layer to m_115326_. That layer draws nothing until entity.isPhase2() is
 * true, then lays a scrolling, half-tinted overlay on a second humanoid model.
 */
package com.u888.spireofechoes.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

public class SamsaraBossRenderer extends HumanoidMobRenderer<SamsaraBossEntity, HumanoidModel<SamsaraBossEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("spireofechoes", "textures/entity/samsara.png");
    /**
     * The single-argument form has no namespace, so this path resolves in the default minecraft
     * namespace rather than the mod's own.
     */
    static final ResourceLocation CHARGE_TEXTURE =
            new ResourceLocation("textures/entity/creeper/creeper_armor.png");

    public SamsaraBossRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius taken by the HumanoidMobRenderer constructor; the body model
        // is built from the ModelLayers.f_171162_ part fetched through the context.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // The layer gets this renderer as its parent plus the context's model set, from which it
        // builds its own overlay model.
        this.m_115326_(new SamsaraPhase2Layer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation getTextureLocation(SamsaraBossEntity entity) {
        return TEXTURE;
    }

    @Override
    public void render(SamsaraBossEntity entity, float yaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // The tag checks run in priority order, so an entity carrying both "glow_red" and
        // "glow_white" only gets the red branch's particle.
        if (entity.m_19880_().contains("glow_red")) {
            poseStack.m_85836_();
            super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
            poseStack.m_85849_();
            // A particle spawns only when the level's f_46443_ flag is set; the spawn point is the
            // entity position raised by 1.0 on the second coordinate, with trailing values 0,
            // 0.05, 0.
            if (entity.m_9236_().f_46443_) {
                entity.m_9236_().m_7106_(
                        ParticleTypes.f_123744_,
                        entity.m_20185_(), entity.m_20186_() + 1.0D, entity.m_20189_(),
                        0.0D, 0.05D, 0.0D
                );
            }

        } else if (entity.m_19880_().contains("glow_white")) {
            poseStack.m_85836_();
            super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
            poseStack.m_85849_();
            // Same spawn rules as the red branch, with ParticleTypes.f_123810_ instead.
            if (entity.m_9236_().f_46443_) {
                entity.m_9236_().m_7106_(
                        ParticleTypes.f_123810_,
                        entity.m_20185_(), entity.m_20186_() + 1.0D, entity.m_20189_(),
                        0.0D, 0.05D, 0.0D
                );
            }
        } else {
            super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
        }
    }

    @Override
    protected void scale(SamsaraBossEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform factor of 1 on all three axes leaves the model at its base size; changing
        // these values rescales the whole boss.
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
    }

    static class SamsaraPhase2Layer extends RenderLayer<SamsaraBossEntity, HumanoidModel<SamsaraBossEntity>> {

        private final HumanoidModel<SamsaraBossEntity> model;

        public SamsaraPhase2Layer(RenderLayerParent<SamsaraBossEntity, HumanoidModel<SamsaraBossEntity>> parent,
                                  EntityModelSet modelSet) {
            super(parent);
            this.model = new HumanoidModel<>(modelSet.m_171103_(ModelLayers.f_171165_));
        }

        @Override
        public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                           SamsaraBossEntity entity, float limbSwing, float limbSwingAmount,
                           float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

            // Before phase 2 the layer returns at once, so the overlay appears only once
            // isPhase2() turns true.
            if (!entity.isPhase2()) return;

            // entity.f_19797_ plus partialTick gives a value that moves between frames rather than
            // only in whole steps.
            float time = entity.f_19797_ + partialTick;

            HumanoidModel<SamsaraBossEntity> parentModel = this.m_117386_();

            this.model.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);

            // The parent model is passed this.model before the buffer is fetched; next, time *
            // 0.01 sets both texture offsets, so at time 100 the overlay has scrolled 1.0 on each
            // axis.
            parentModel.m_102872_(this.model);

            // Scroll the overlay texture with the entity's age
            VertexConsumer vc = buffer.m_6299_(
                    RenderType.m_110436_(CHARGE_TEXTURE, time * 0.01F, time * 0.01F)
            );

            this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // The trailing floats 0.5, 0.5, 0.5 and 1.0 tint the overlay at half colour with full
            // alpha, and OverlayTexture.f_118083_ is passed as the overlay value.
            this.model.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
                    0.5F, 0.5F, 0.5F, 1.0F);
        }
    }
}
