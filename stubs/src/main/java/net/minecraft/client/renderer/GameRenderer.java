// Stand-in for Minecraft's GameRenderer (not Mojang's code): the core shaders' getters.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    /**
     * These getters always return fixed instances, unlike Minecraft, where they give null until
     * the shaders are loaded.
     */
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
    public static ShaderInstance m_172817_() { return POSITION_TEX; }
}
