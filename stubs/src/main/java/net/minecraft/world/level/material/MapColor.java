// Stand-in for Minecraft's MapColor (not Mojang's code): a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283927_ = new MapColor();

    private MapColor() {}
}
