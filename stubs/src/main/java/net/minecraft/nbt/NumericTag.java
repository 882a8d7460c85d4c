// Stand-in for Minecraft's NumericTag (not Mojang's code).
package net.minecraft.nbt;

import java.io.*;

public abstract class NumericTag implements Tag {
    protected final Number v;

    NumericTag(Number v) { this.v = v; }
    public int getAsInt() { return v.intValue(); }
    public long getAsLong() { return v.longValue(); }
    public double getAsDouble() { return v.doubleValue(); }
    public void write(DataOutput o) throws IOException {
        switch (getId()) {
            case 1 -> o.writeByte(v.intValue());
            case 2 -> o.writeShort(v.intValue());
            case 3 -> o.writeInt(v.intValue());
            case 4 -> o.writeLong(v.longValue());
            case 5 -> o.writeFloat(v.floatValue());
            default -> o.writeDouble(v.doubleValue());
        }
    }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && v.equals(((NumericTag) o).v); }
    public int hashCode() { return v.hashCode(); }
    /**
     * Gives the bare number, unlike Minecraft, whose tags print SNBT with a type suffix such as
     * 5L.
     */
    public String toString() { return v.toString(); }
}
