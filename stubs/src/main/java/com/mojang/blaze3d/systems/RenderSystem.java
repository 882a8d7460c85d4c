// Stand-in for Minecraft's RenderSystem (not Mojang's code): keeps the shader, colour, textures and depth/blend state.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static ShaderInstance shader;
    public static boolean depthTest = true, depthMask = true, blend;

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean flag) { depthMask = flag; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<ShaderInstance> s) { shader = s.get(); }
    public static ShaderInstance getShader() { return shader; }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
    public static float[] getShaderColor() { return shaderColor; }
    public static void setShaderTexture(int unit, ResourceLocation tex) { shaderTextures[unit] = tex; }
    public static ResourceLocation getShaderTexture(int unit) { return shaderTextures[unit]; }
}
