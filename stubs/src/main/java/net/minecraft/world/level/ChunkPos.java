// Stand-in for Minecraft's ChunkPos (not Mojang's code): a chunk's x/z coordinates.
package net.minecraft.world.level;

public class ChunkPos {
    public final int x, z;

    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
    public long m_45588_() { return asLong(x, z); }
    public int m_45604_() { return x << 4; }
    public int m_45605_() { return z << 4; }
    public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
    /**
     * Hashes the packed long, not Minecraft's own x/z formula.
     */
    public int hashCode() { return Long.hashCode(m_45588_()); }
    public String toString() { return "[" + x + ", " + z + "]"; }
}
