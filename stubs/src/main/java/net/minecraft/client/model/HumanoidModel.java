// Stand-in for Minecraft's HumanoidModel (not Mojang's code): head, hat, body, arms and legs posed by setupAnim.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    private final ModelPart[] parts;

    public HumanoidModel(ModelPart root) {
        parts = new ModelPart[] {head = root.getChild("head"), hat = root.getChild("hat"), body = root.getChild("body"),
                rightArm = root.getChild("right_arm"), leftArm = root.getChild("left_arm"),
                rightLeg = root.getChild("right_leg"), leftLeg = root.getChild("left_leg")};
    }

    /**
     * Only turns the head and swings the limbs; Minecraft's setupAnim also handles crouching,
     * riding, held items and attack swings.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180f);
        head.xRot = headPitch * ((float) Math.PI / 180f);
        hat.copyFrom(head);
        float swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        rightArm.xRot = swing;
        leftArm.xRot = -swing;
        rightLeg.xRot = -1.4f * swing;
        leftLeg.xRot = 1.4f * swing;
    }

    public void m_102872_(HumanoidModel<T> other) {
        for (int i = 0; i < parts.length; i++) other.parts[i].copyFrom(parts[i]);
    }

    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : parts) p.render(ps, vc, light, overlay, r, g, b, a);
    }
}
