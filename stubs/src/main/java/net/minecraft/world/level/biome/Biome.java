// Stand-in for Minecraft's Biome (not Mojang's code): a biome, named by its registry key.
package net.minecraft.world.level.biome;

public class Biome {}
