// Stand-in for Minecraft's DimensionType (not Mojang's code): a dimension type, named by its registry key.
package net.minecraft.world.level.dimension;

public class DimensionType {}
