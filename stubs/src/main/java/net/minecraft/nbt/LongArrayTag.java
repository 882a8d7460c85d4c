// Stand-in for Minecraft's LongArrayTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.*;

public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) { this.data = data; }
    public byte getId() { return 12; }
    public void write(DataOutput o) throws IOException { o.writeInt(data.length); for (long x : data) o.writeLong(x); }
}
