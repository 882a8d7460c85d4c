// Stand-in for Minecraft's ListTag (not Mojang's code): a list of tags of one type.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

/**
 * set and remove are not overridden, so AbstractList makes them throw
 * UnsupportedOperationException; Minecraft's ListTag supports both.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getId() { return 9; }
    public byte getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }
    public void add(int i, Tag t) {
        if (t.getId() == 0 || !list.isEmpty() && type != t.getId()) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
        list.add(i, t);
    }
    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getInt(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    public void write(DataOutput o) throws IOException {
        o.writeByte(list.isEmpty() ? 0 : type);
        o.writeInt(list.size());
        for (Tag t : list) t.write(o);
    }
    public ListTag copy() { ListTag l = new ListTag(); for (Tag t : list) l.add(t.copy()); return l; }
}
