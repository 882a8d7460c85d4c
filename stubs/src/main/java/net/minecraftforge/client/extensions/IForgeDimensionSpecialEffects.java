// Stand-in for Forge's IForgeDimensionSpecialEffects (not Forge's code): custom sky rendering hook (false: vanilla sky).
package net.minecraftforge.client.extensions;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import org.joml.Matrix4f;

public interface IForgeDimensionSpecialEffects {
    default boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera, Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) { return false; }
}
