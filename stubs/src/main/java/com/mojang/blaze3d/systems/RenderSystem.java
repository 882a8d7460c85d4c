// Stand-in for Minecraft's RenderSystem (not Mojang's code): keeps the shader colour and textures.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    /**
     * These GL state calls are empty in this stub, unlike Minecraft, where they change depth,
     * blend and shader state.
     */
    public static void disableDepthTest() {}
    public static void enableDepthTest() {}
    public static void depthMask(boolean flag) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<ShaderInstance> s) {}
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
    public static float[] getShaderColor() { return shaderColor; }
    public static void setShaderTexture(int unit, ResourceLocation tex) { shaderTextures[unit] = tex; }
    public static ResourceLocation getShaderTexture(int unit) { return shaderTextures[unit]; }
}
