// Stand-in for Minecraft's Tag (not Mojang's code): a node of the binary NBT format.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte getId();
    void write(DataOutput out) throws IOException;
    /**
     * Returns the same tag unless overridden; Minecraft's mutable tags return a new copy.
     */
    default Tag copy() { return this; }
    default String getAsString() { return toString(); }
}
