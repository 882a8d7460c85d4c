// Stand-in for Minecraft's ModelPart (not Mojang's code): a posed part with an optional box (pixels) and named children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    private final float[] box;
    final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart(float... box) { this.box = box; }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void copyFrom(ModelPart o) {
        x = o.x; y = o.y; z = o.z; xRot = o.xRot; yRot = o.yRot; zRot = o.zRot;
    }

    /**
     * Ignores light and overlay and emits only position and colour per vertex; Minecraft also
     * sends texture coordinates, light, overlay and a normal, and skips parts that are not
     * visible.
     */
    public void render(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        ps.m_85836_();
        ps.translate(x / 16f, y / 16f, z / 16f);
        ps.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (box.length == 6) {
            Matrix4f m = ps.m_85850_().m_252922_();
            float[] lo = {box[0] / 16f, box[1] / 16f, box[2] / 16f}, hi = {lo[0] + box[3] / 16f, lo[1] + box[4] / 16f, lo[2] + box[5] / 16f};
            for (int axis = 0; axis < 3; axis++)
                for (int side = 0; side < 2; side++)
                    for (int c = 0; c < 4; c++) {
                        float[] p = new float[3];
                        p[axis] = side == 0 ? lo[axis] : hi[axis];
                        p[(axis + 1) % 3] = (c == 1 || c == 2) ? hi[(axis + 1) % 3] : lo[(axis + 1) % 3];
                        p[(axis + 2) % 3] = c >= 2 ? hi[(axis + 2) % 3] : lo[(axis + 2) % 3];
                        vc.m_252986_(m, p[0], p[1], p[2]).m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)).m_5752_();
                    }
        }
        for (ModelPart c : children.values()) c.render(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }
}
