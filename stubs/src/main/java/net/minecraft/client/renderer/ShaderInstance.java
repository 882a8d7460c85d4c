// Stand-in for Minecraft's ShaderInstance (not Mojang's code): a named shader.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {}
