// Stand-in for Minecraft's Camera (not Mojang's code): the mod only passes it along.
package net.minecraft.client;

public class Camera {}
