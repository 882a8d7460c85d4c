// Stand-in for Minecraft's ByteTag (not Mojang's code).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    ByteTag(byte v) { super(v); }
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static ByteTag valueOf(boolean b) { return new ByteTag((byte) (b ? 1 : 0)); }
    public byte getId() { return 1; }
}
