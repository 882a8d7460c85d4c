// Stand-in for Minecraft's Rotation (not Mojang's code): structure rotation.
package net.minecraft.world.level.block;

public enum Rotation { NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
