// Stand-in for Minecraft's FloatTag (not Mojang's code).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    FloatTag(float v) { super(v); }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    public byte getId() { return 5; }
}
