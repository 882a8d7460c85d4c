// Stand-in for Minecraft's EntityDataAccessor (not Mojang's code).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int getId, EntityDataSerializer<T> getSerializer) {
}
