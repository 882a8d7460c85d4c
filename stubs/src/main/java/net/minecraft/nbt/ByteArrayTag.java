// Stand-in for Minecraft's ByteArrayTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.*;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }
    public byte getId() { return 7; }
    public void write(DataOutput o) throws IOException { o.writeInt(data.length); for (byte x : data) o.writeByte(x); }
}
