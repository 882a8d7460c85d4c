// Stand-in for Minecraft's SimpleParticleType (not Mojang's code).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
