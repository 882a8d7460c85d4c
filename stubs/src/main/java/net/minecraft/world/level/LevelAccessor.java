// Stand-in for Minecraft's LevelAccessor (not Mojang's code): a level as seen by blocks and events.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends EntityGetter, LevelReader, LevelWriter {
    ChunkSource m_7726_();
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
    RandomSource m_213780_();
    MinecraftServer m_7654_();
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
}
