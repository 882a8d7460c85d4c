// Stand-in for Minecraft's Enemy marker (not Mojang's code).
package net.minecraft.world.entity.monster;

public interface Enemy {}
