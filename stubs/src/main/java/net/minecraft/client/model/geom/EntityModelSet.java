// Stand-in for Minecraft's EntityModelSet (not Mojang's code): bakes the humanoid layers (outer armour inflated by 1px).
package net.minecraft.client.model.geom;

public class EntityModelSet {
    private static final String[] NAMES = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    // pivot x, y, then box x0, y0, z0, width, height, depth
    private static final float[][] PARTS = {{0, 0, -4, -8, -4, 8, 8, 8}, {0, 0, -4, -8, -4, 8, 8, 8}, {0, 0, -4, 0, -2, 8, 12, 4},
            {-5, 2, -3, -2, -2, 4, 12, 4}, {5, 2, -1, -2, -2, 4, 12, 4}, {-1.9f, 12, -2, 0, -2, 4, 12, 4}, {1.9f, 12, -2, 0, -2, 4, 12, 4}};

    public ModelPart m_171103_(ModelLayerLocation layer) {
        float inflate = layer.layer().equals("outer_armor") ? 1f : 0f;
        ModelPart root = new ModelPart();
        for (int i = 0; i < NAMES.length; i++) {
            float[] p = PARTS[i];
            float d = inflate + (i == 1 ? 0.5f : 0f);
            ModelPart part = new ModelPart(p[2] - d, p[3] - d, p[4] - d, p[5] + 2 * d, p[6] + 2 * d, p[7] + 2 * d);
            part.x = p[0];
            part.y = p[1];
            root.children.put(NAMES[i], part);
        }
        return root;
    }
}
