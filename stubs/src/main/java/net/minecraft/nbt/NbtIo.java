// Stand-in for Minecraft's NbtIo (not Mojang's code): reads/writes binary NBT, plain or gzipped.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;

public class NbtIo {
    public static CompoundTag m_128953_(File f) throws IOException {
        if (!f.exists()) return null;
        try (InputStream in = new FileInputStream(f)) { return read(in); }
    }
    public static CompoundTag readCompressed(InputStream in) throws IOException { return read(new GZIPInputStream(in)); }
    private static CompoundTag read(InputStream s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s));
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readTag((byte) 10, in, 0);
    }
    public static void m_128955_(CompoundTag t, File f) throws IOException {
        try (DataOutputStream o = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)))) { o.writeByte(10); o.writeUTF(""); t.write(o); }
    }
    private static Tag readTag(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (id) {
            case 0: return EndTag.INSTANCE;
            case 1: return ByteTag.valueOf(in.readByte());
            case 2: return ShortTag.valueOf(in.readShort());
            case 3: return IntTag.valueOf(in.readInt());
            case 4: return LongTag.valueOf(in.readLong());
            case 5: return FloatTag.valueOf(in.readFloat());
            case 6: return DoubleTag.valueOf(in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new ByteArrayTag(a); }
            case 8: return StringTag.valueOf(in.readUTF());
            case 9: {
                byte t = in.readByte();
                ListTag l = new ListTag();
                // Reads the stated number of elements even when the element id is 0, while
                // Minecraft refuses a list that has elements but no element type.
                for (int i = in.readInt(); i > 0; i--) l.add(readTag(t, in, depth + 1));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) c.m_128365_(in.readUTF(), readTag(t, in, depth + 1));
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            default: throw new IOException("Invalid tag id: " + id);
        }
    }
}
