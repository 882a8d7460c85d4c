// Stand-in for Epic Fight's Mesh (not the mod's code): drawn from a baked part tree.
package yesman.epicfight.api.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;

public class Mesh {
    private final ModelPart root;

    public Mesh(ModelPart root) { this.root = root; }

    public void draw(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        root.render(poseStack, consumer, light, overlay, r, g, b, a);
    }
}
