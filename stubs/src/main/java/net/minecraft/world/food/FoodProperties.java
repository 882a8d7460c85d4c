// Stand-in for Minecraft's FoodProperties (not Mojang's code): what eating an item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturationModifier) {}
