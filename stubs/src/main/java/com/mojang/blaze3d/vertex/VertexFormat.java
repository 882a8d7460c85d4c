// Stand-in for Minecraft's VertexFormat (not Mojang's code): identified by name.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { QUADS }
}
