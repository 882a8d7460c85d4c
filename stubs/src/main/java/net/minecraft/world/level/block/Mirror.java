// Stand-in for Minecraft's Mirror (not Mojang's code): structure mirroring.
package net.minecraft.world.level.block;

public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
