// Stand-in for Minecraft's BufferBuilder (not Mojang's code): keeps the finished vertices' positions and texture coordinates.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    public final List<Vector2f> uvs = new ArrayList<>();
    private Vector3f pos;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); uvs.clear(); }

    public VertexConsumer vertex(double x, double y, double z) { pos = new Vector3f((float) x, (float) y, (float) z); return this; }
    /**
     * Color is dropped here; Minecraft's BufferBuilder writes it into each vertex.
     */
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    public VertexConsumer m_7421_(float u, float v) { uvs.add(new Vector2f(u, v)); return this; }
    public void m_5752_() { vertices.add(pos); }
}
