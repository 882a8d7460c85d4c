// Stand-in for Minecraft's ServerChunkCache (not Mojang's code): a server level's chunks; new chunks get their structure starts.
package net.minecraft.server.level;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache extends ChunkSource {
    private final ChunkGenerator generator = new ChunkGenerator(new BiomeSource());
    private final RandomState randomState = new RandomState();

    public ServerChunkCache(ServerLevel level) { super(level); }
    public ChunkGenerator m_8481_() { return generator; }

    /**
     * Only structure starts are made; Minecraft's generation also runs biomes, noise, surface,
     * features and lighting.
     */
    protected void generate(LevelChunk chunk) {
        ServerLevel l = (ServerLevel) level;
        generator.createStructures(l.m_9598_(), new ChunkGeneratorStructureState(randomState, l.m_7654_().seed), l.structureManager(), chunk, l.m_215082_());
    }
}
