/*
 * Registers two client-side renderers for the SAMSARA entity type on the mod event bus: a
 * SamsaraBossRenderer and an Epic Fight patched humanoid renderer built on the biped mesh. The
 * patched renderer draws the entity normally. While a SamsaraBossEntity reports isPhase2, it then
 * draws the biped mesh a second time into a buffer whose render type is built from a creeper armor
 * texture and offsets that grow with the entity's age. That extra pass reaches renderMesh on
 * PHumanoidRenderer through reflection, trying a nine-parameter form first and an eight-parameter
 * form second.
 */
package com.u888.spireofechoes.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.u888.spireofechoes.client.renderer.SamsaraBossRenderer;
import com.u888.spireofechoes.core.init.EntityInit;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class EpicFightEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityInit.SAMSARA.get(), SamsaraBossRenderer::new);
    }

    @SubscribeEvent
    public static void onRenderPatched(PatchedRenderersEvent.Add event) {

        // Each call of this factory builds a new anonymous PHumanoidRenderer, so each instance
        // holds its own CHARGE_TEXTURE field.
        event.addPatchedEntityRenderer(EntityInit.SAMSARA.get(), (type) -> {
            return new PHumanoidRenderer(Meshes.BIPED, event.getContext(), type) {

                private final ResourceLocation CHARGE_TEXTURE = new ResourceLocation("textures/entity/creeper/creeper_armor.png");

                @Override
                public void render(LivingEntity entity, LivingEntityPatch<LivingEntity> entitypatch, LivingEntityRenderer renderer,
                                   MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {

                    // The normal pass always runs first, so entities outside phase 2 look exactly
                    // as the base class draws them, and the overlay is only added on top.
                    super.render(entity, entitypatch, renderer, buffer, poseStack, packedLight, partialTicks);

                    if (entity instanceof SamsaraBossEntity boss && boss.isPhase2()) {

                        // Adding partialTicks to the whole-tick counter f_19797_ gives a value
                        // that moves between ticks; for example 200 plus 0.5 gives 200.5, and both
                        // offsets below become 2.005.
                        float ageInTicks = entity.f_19797_ + partialTicks;

                        VertexConsumer energyVertex = buffer.m_6299_(
                                RenderType.m_110436_(CHARGE_TEXTURE, ageInTicks * 0.01f, ageInTicks * 0.01f)
                        );

                        // Önce alfa parametreli renderMesh imzasını dene
                        try {
                            // getClass() is the anonymous subclass, so getSuperclass() yields
                            // PHumanoidRenderer; getDeclaredMethod finds only methods declared on
                            // that exact class, public or not. The lookup repeats on every frame
                            // in which a phase-2 boss is drawn.
                            Method renderMeshMethod = this.getClass().getSuperclass().getDeclaredMethod(
                                    "renderMesh", PoseStack.class, VertexConsumer.class, int.class, int.class,
                                    Mesh.class, float.class, float.class, float.class, float.class
                            );
                            renderMeshMethod.setAccessible(true);

                            // Draws Meshes.BIPED with the caller's pose stack and light, white
                            // color and 0.5 as the final value, into energyVertex rather than the
                            // buffers the normal pass used.
                            renderMeshMethod.invoke(
                                    this,
                                    poseStack,
                                    energyVertex,
                                    packedLight,
                                    OverlayTexture.f_118083_,
                                    Meshes.BIPED.get(),
                                    1.0f, 1.0f, 1.0f, 0.5f
                            );
                        } catch (Exception e) {
                            // Alfa parametresiz imzaya geri dön
                            try {
                                // Reached on any exception from the first attempt, including one
                                // thrown inside renderMesh, not only a missing method; the same
                                // arguments follow, without the final 0.5.
                                Method renderMeshMethod = this.getClass().getSuperclass().getDeclaredMethod(
                                        "renderMesh", PoseStack.class, VertexConsumer.class, int.class, int.class,
                                        Mesh.class, float.class, float.class, float.class
                                );
                                renderMeshMethod.setAccessible(true);
                                // If this second attempt also fails, the exception is discarded
                                // and the frame shows only the normal pass.
                                renderMeshMethod.invoke(
                                        this,
                                        poseStack,
                                        energyVertex,
                                        packedLight,
                                        OverlayTexture.f_118083_,
                                        Meshes.BIPED.get(),
                                        1.0f, 1.0f, 1.0f
                                );
                            } catch (Exception ignored) { }
                        }
                    }
                }
            };
        });
    }
}
