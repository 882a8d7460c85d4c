// Stand-in for Minecraft's IntArrayTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.*;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public byte getId() { return 11; }
    public void write(DataOutput o) throws IOException { o.writeInt(data.length); for (int x : data) o.writeInt(x); }
}
