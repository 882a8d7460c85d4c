// Stand-in for Minecraft's Tesselator (not Mojang's code): end() records each draw with the RenderSystem state.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    public final List<Draw> draws = new ArrayList<>();

    public static Tesselator m_85913_() { return INSTANCE; }
    public BufferBuilder m_85915_() { return builder; }

    /**
     * Records the draw in a list instead of uploading and drawing the buffer as Minecraft does.
     */
    public void m_85914_() {
        draws.add(new Draw(List.copyOf(builder.vertices), RenderSystem.getShaderTexture(0), new Vector4f(RenderSystem.getShaderColor()), List.copyOf(builder.uvs)));
        builder.vertices.clear();
        builder.uvs.clear();
    }

    public record Draw(List<Vector3f> vertices, ResourceLocation texture, Vector4f shaderColor, List<Vector2f> uvs) {}
}
