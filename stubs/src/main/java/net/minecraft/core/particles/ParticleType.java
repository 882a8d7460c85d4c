// Stand-in for Minecraft's ParticleType (not Mojang's code).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
