// Stand-in for Minecraft's StringTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.*;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = data; }
    public static StringTag valueOf(String s) { return new StringTag(s); }
    public String getAsString() { return data; }
    public byte getId() { return 8; }
    public void write(DataOutput o) throws IOException { o.writeUTF(data); }
    public boolean equals(Object o) { return o instanceof StringTag t && data.equals(t.data); }
    public int hashCode() { return data.hashCode(); }
    /**
     * No escaping of quotes or backslashes here, unlike Minecraft.
     */
    public String toString() { return '"' + data + '"'; }
}
