// Stand-in for Minecraft's DimensionSpecialEffects (not Mojang's code).
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.IForgeDimensionSpecialEffects;

public abstract class DimensionSpecialEffects implements IForgeDimensionSpecialEffects {
    /**
     * Drops every argument; Minecraft stores them for its getters.
     */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {}

    public abstract Vec3 m_5927_(Vec3 fogColor, float sunHeight);

    public abstract boolean m_5781_(int x, int y);

    public enum SkyType { NONE, NORMAL, END }
}
