// Stand-in for Minecraft's CompoundTag (not Mojang's code): named tags.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public Tag m_128365_(String k, Tag t) { return tags.put(k, Objects.requireNonNull(t)); }
    public void m_128379_(String k, boolean v) { tags.put(k, ByteTag.valueOf(v)); }
    public void m_128405_(String k, int v) { tags.put(k, IntTag.valueOf(v)); }
    public void m_128356_(String k, long v) { tags.put(k, LongTag.valueOf(v)); }
    public void m_128347_(String k, double v) { tags.put(k, DoubleTag.valueOf(v)); }
    public void m_128359_(String k, String v) { tags.put(k, StringTag.valueOf(v)); }
    public Tag m_128423_(String k) { return tags.get(k); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public boolean m_128425_(String k, int type) { Tag t = tags.get(k); return t != null && (t.getId() == type || type == 99 && t instanceof NumericTag); }
    private NumericTag num(String k) { return m_128425_(k, 99) ? (NumericTag) tags.get(k) : IntTag.valueOf(0); }
    public boolean m_128471_(String k) { return num(k).getAsInt() != 0; }
    public int m_128451_(String k) { return num(k).getAsInt(); }
    public long m_128454_(String k) { return num(k).getAsLong(); }
    public double m_128459_(String k) { return num(k).getAsDouble(); }
    public String m_128461_(String k) { return m_128425_(k, 8) ? tags.get(k).getAsString() : ""; }
    public CompoundTag getCompound(String k) { return m_128425_(k, 10) ? (CompoundTag) tags.get(k) : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) {
        ListTag l = m_128425_(k, 9) ? (ListTag) tags.get(k) : null;
        return l != null && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    public void m_128473_(String k) { tags.remove(k); }
    public void write(DataOutput o) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) { o.writeByte(e.getValue().getId()); o.writeUTF(e.getKey()); e.getValue().write(o); }
        o.writeByte(0);
    }
    public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; }
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map form such as {a=1}, unlike Minecraft's SNBT form {a:1}.
     */
    public String toString() { return tags.toString(); }
}
