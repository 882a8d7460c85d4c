// Stand-in for Minecraft's LongTag (not Mojang's code).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    LongTag(long v) { super(v); }
    public static LongTag valueOf(long v) { return new LongTag(v); }
    public byte getId() { return 4; }
}
