// Stand-in for Minecraft's MapColor (not Mojang's code): a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), f_283927_ = new MapColor(29, 0x191919);
    public final int id, col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
