// Stand-in for Minecraft's EntityDataSerializer (not Mojang's code).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
