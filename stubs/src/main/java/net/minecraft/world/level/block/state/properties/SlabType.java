// Stand-in for Minecraft's SlabType (not Mojang's code): slab halves.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { TOP, BOTTOM, DOUBLE }
