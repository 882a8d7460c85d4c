// Stand-in for Minecraft's Packet (not Mojang's code).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
