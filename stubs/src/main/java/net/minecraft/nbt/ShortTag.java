// Stand-in for Minecraft's ShortTag (not Mojang's code).
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    ShortTag(short v) { super(v); }
    public static ShortTag valueOf(short v) { return new ShortTag(v); }
    public byte getId() { return 2; }
}
