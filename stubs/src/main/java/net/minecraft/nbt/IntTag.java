// Stand-in for Minecraft's IntTag (not Mojang's code).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    IntTag(int v) { super(v); }
    public static IntTag valueOf(int v) { return new IntTag(v); }
    public byte getId() { return 3; }
}
