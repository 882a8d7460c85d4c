// Stand-in for Minecraft's EntityRenderer (not Mojang's code): the host calls render; m_7392_ draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    /**
     * Empty here; Minecraft's version draws the name tag when the entity should show one.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {}

    public abstract ResourceLocation getTextureLocation(T entity);
}
