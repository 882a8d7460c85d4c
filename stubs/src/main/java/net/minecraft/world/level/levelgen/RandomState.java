// Stand-in for Minecraft's RandomState (not Mojang's code): the noise state handed to structure generation.
package net.minecraft.world.level.levelgen;

public class RandomState {}
