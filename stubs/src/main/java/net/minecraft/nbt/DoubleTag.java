// Stand-in for Minecraft's DoubleTag (not Mojang's code).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    DoubleTag(double v) { super(v); }
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    public byte getId() { return 6; }
}
