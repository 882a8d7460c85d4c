// Stand-in for Minecraft's BiomeSource (not Mojang's code): the biome source handed to structure generation.
package net.minecraft.world.level.biome;

public class BiomeSource {}
