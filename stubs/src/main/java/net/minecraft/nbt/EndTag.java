// Stand-in for Minecraft's EndTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    public byte getId() { return 0; }
    public void write(DataOutput o) {}
}
