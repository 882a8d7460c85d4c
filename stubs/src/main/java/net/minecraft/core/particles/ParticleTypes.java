// Stand-in for Minecraft's ParticleTypes (not Mojang's code).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame");
    public static final SimpleParticleType f_123755_ = register("large_smoke");
    public static final SimpleParticleType f_123789_ = register("reverse_portal");
    public static final SimpleParticleType f_123810_ = register("end_rod");

    private static SimpleParticleType register(String id) {
        // No limiter-override flag here; Minecraft's particle types take one.
        SimpleParticleType t = new SimpleParticleType();
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(id), t);
        return t;
    }
}
