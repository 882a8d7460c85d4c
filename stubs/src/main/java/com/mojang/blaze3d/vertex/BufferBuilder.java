// Stand-in for Minecraft's BufferBuilder (not Mojang's code): keeps the finished vertices' positions and colours.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    public final List<Vector4f> colors = new ArrayList<>();
    VertexFormat.Mode mode;
    VertexFormat format;
    private Vector3f pos;
    private Vector4f color = new Vector4f(1f);

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        vertices.clear();
        colors.clear();
    }

    public VertexConsumer vertex(double x, double y, double z) { pos = new Vector3f((float) x, (float) y, (float) z); return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { color = new Vector4f(r, g, b, a).div(255f); return this; }
    public VertexConsumer m_7421_(float u, float v) { return this; }
    public void m_5752_() { vertices.add(pos); colors.add(color); }
}
