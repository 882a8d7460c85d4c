// Stand-in for Minecraft's ChunkGeneratorStructureState (not Mojang's code): the seed and random state for structure starts.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.RandomState;

public record ChunkGeneratorStructureState(RandomState randomState, long levelSeed) {}
