/*
 * Gives a custom dimension a fixed sky. The constructor turns off clouds and the built-in sky
 * type, and renderSky does the drawing: it paints a black cube around the view, then five textured
 * quads for a sun and moons, each placed by two rotations and tinted by the shader colour. At the
 * end renderSky turns depth testing and depth writes back on, turns blending off and sets the
 * shader colour back to white. The two small overrides return the fog colour unchanged and report
 * no fog anywhere.
 */
package com.u888.spireofechoes.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class SedimentDimensionEffects extends DimensionSpecialEffects {

    /**
     * The sun texture stays bound for the second, smaller body as well; the phase texture is bound
     * only for the last three quads.
     */
    private static final ResourceLocation SUN_LOCATION = new ResourceLocation("textures/environment/sun.png");
    /**
     * drawMoon samples a quarter of this texture's width and half its height, so each moon shows
     * one cell of a four-by-two grid.
     */
    private static final ResourceLocation MOON_LOCATION = new ResourceLocation("textures/environment/moon_phases.png");

    /**
     * Takes no arguments, so every instance gives the same sky.
     */
    public SedimentDimensionEffects() {
        // Float.NaN as cloud height: no clouds
        super(Float.NaN, true, DimensionSpecialEffects.SkyType.NONE, false, false);
    }

    /**
     * Hands back the incoming fog colour untouched, so the sun height never shifts it.
     */
    @Override
    public Vec3 m_5927_(Vec3 fogColor, float sunHeight) {
        return fogColor;
    }

    /**
     * Gives false for every x and y pair, so no column is reported as foggy.
     */
    @Override
    public boolean m_5781_(int x, int y) {
        return false;
    }

    /**
     * Returning true marks the sky as handled by this method.
     */
    @Override
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {

        // Depth test and depth writes stay off while drawing, so the 412-unit cube and the quads
        // at distance 100 never hide anything drawn afterwards; both are turned back on at the
        // end.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // One builder is reused for every shape; each helper begins and ends its own batch on it,
        // so the shapes go out one at a time in the order below.
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();

        // Чёрный купол неба
        RenderSystem.setShader(GameRenderer::m_172811_);
        // White leaves the dome's black vertex colours as they are.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        drawBlackSkyDome(poseStack.m_85850_().m_252922_(), buffer);

        // Красное солнце и фиолетовая луна
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Half-size 35 gives the sun a square 70 units across at distance 100.
        float size = 35.0F;
        
        // Both angles are in degrees: the sun is turned -90 by the first rotation, then 50 by the
        // second.
        float sunAngle = -90.0F;
        float sunHeight = 50.0F;
        RenderSystem.setShaderTexture(0, SUN_LOCATION);
        // The shader colour multiplies the texture, so 1.0, 0.3, 0.3 keeps red and cuts green and
        // blue to 30 percent.
        RenderSystem.setShaderColor(1.0F, 0.3F, 0.3F, 1.0F);
        // Each body's rotations sit between its own m_85836_ and m_85849_, so they apply to that
        // body alone; these calls must stay paired.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(sunAngle));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(sunHeight));
        drawCelestialBody(poseStack.m_85850_().m_252922_(), buffer, size);
        poseStack.m_85849_();
        
        // Красная луна рядом с солнцем
        float redmoonSize = 18.0F;  // Размер красной луны
        float redmoonAngle = -45.0F; // Горизонтальный угол (рядом с солнцем)
        float redmoonHeight = 70.0F; // Высота (выше солнца)
        
        // This quad still uses the sun texture bound above, tinted 0.6, 0.2, 0.8.
        RenderSystem.setShaderColor(0.6F, 0.2F, 0.8F, 1.0F); // Фиолетовый цвет для красной луны
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(redmoonAngle));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(redmoonHeight));
        drawCelestialBody(poseStack.m_85850_().m_252922_(), buffer, redmoonSize);
        poseStack.m_85849_();
        
        // Луны с текстурой фаз луны
        RenderSystem.setShaderTexture(0, MOON_LOCATION);
        
        // Главная луна
        RenderSystem.setShaderColor(0.85F, 0.9F, 1.0F, 0.9F);
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-130F)); // Угол главной луны
        poseStack.m_252781_(Axis.f_252529_.m_252977_(85F)); // Высота главной луны
        // The main moon has half-size 10 and the small moons 8 and 7, so they are 20, 16 and 14
        // units wide at distance 100.
        drawMoon(poseStack.m_85850_().m_252922_(), buffer, 10.0F);
        poseStack.m_85849_();
        
        // Две малые луны
        RenderSystem.setShaderColor(0.75F, 0.8F, 0.95F, 0.85F);
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-60.0F)); // Угол вокруг оси Y
        poseStack.m_252781_(Axis.f_252529_.m_252977_(10.0F)); // Высота над горизонтом
        drawMoon(poseStack.m_85850_().m_252922_(), buffer, 8.0F);
        poseStack.m_85849_();

        // With blending on, an alpha below 1 mixes each moon partly with the black dome behind it,
        // which dims it.
        RenderSystem.setShaderColor(0.95F, 0.95F, 1.0F, 0.95F);
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-115.0F)); // Угол вокруг оси Y
        poseStack.m_252781_(Axis.f_252529_.m_252977_(20.0F)); // Высота над горизонтом
        drawMoon(poseStack.m_85850_().m_252922_(), buffer, 7.0F);
        poseStack.m_85849_();

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        // Resetting to white stops the last moon's tint from colouring whatever is drawn next.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        return true;
    }

    /**
     * Draws six opaque black quads, one per face of a cube centred on the pose origin with
     * half-size 412, so the view sits inside an 824-unit box whichever way it faces.
     */
    private void drawBlackSkyDome(Matrix4f matrix4f, BufferBuilder builder) {
        float size = 412.0F;

        // The position-and-colour format matches quad, which writes only a position and an RGBA
        // colour for each vertex.
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Faces in order: top at y = +412, bottom at y = -412, then z = -412, z = +412, x = +412
        // and x = -412.
        quad(builder, matrix4f, -size, size, -size, size, size, -size, size, size, size, -size, size, size);
        quad(builder, matrix4f, -size, -size, size, size, -size, size, size, -size, -size, -size, -size, -size);
        quad(builder, matrix4f, -size, -size, -size, size, -size, -size, size, size, -size, -size, size, -size);
        quad(builder, matrix4f, size, -size, size, -size, -size, size, -size, size, size, size, size, size);
        quad(builder, matrix4f, size, -size, -size, size, -size, size, size, size, size, size, size, -size);
        quad(builder, matrix4f, -size, -size, size, -size, -size, -size, -size, size, -size, -size, size, size);

        Tesselator.m_85913_().m_85914_();
    }

    /**
     * Emits the four corners in the given order, each transformed by matrix4f and coloured 0, 0,
     * 0, 255; the caller must already have begun a QUADS batch.
     */
    private void quad(BufferBuilder builder, Matrix4f matrix4f, float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4) {
        builder.m_252986_(matrix4f, x1, y1, z1).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix4f, x2, y2, z2).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix4f, x3, y3, z3).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix4f, x4, y4, z4).m_6122_(0, 0, 0, 255).m_5752_();
    }

    /**
     * Builds a square in the plane y = 100 spanning -size to size on x and z, with texture
     * coordinates from 0,0 to 1,1 so the whole texture shows; the pose rotations decide where it
     * lands.
     */
    private void drawCelestialBody(Matrix4f matrix4f, BufferBuilder builder, float size) {
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix4f, -size, 100.0F, -size).m_7421_(0.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, size, 100.0F, -size).m_7421_(1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, size, 100.0F, size).m_7421_(1.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix4f, -size, 100.0F, size).m_7421_(0.0F, 1.0F).m_5752_();
        Tesselator.m_85913_().m_85914_();
    }
    
    /**
     * Same square as drawCelestialBody, but u runs 0 to 0.25 and v 0 to 0.5, so every moon shows
     * the same cell whatever the level's time.
     */
    private void drawMoon(Matrix4f matrix4f, BufferBuilder builder, float size) {
        // Левый верхний участок текстуры фаз луны
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix4f, -size, 100.0F, -size).m_7421_(0.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, size, 100.0F, -size).m_7421_(0.25F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, size, 100.0F, size).m_7421_(0.25F, 0.5F).m_5752_();
        builder.m_252986_(matrix4f, -size, 100.0F, size).m_7421_(0.0F, 0.5F).m_5752_();
        Tesselator.m_85913_().m_85914_();
    }
}
