// Stand-in for Minecraft's ChunkAccess (not Mojang's code): a 16x16 column whose blocks live in its level's storage.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public abstract class ChunkAccess implements BlockGetter {
    protected final Level level;
    private final ChunkPos pos;

    protected ChunkAccess(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }
    public ChunkPos m_7697_() { return pos; }
    public LevelAccessor getWorldForge() { return level; }
    public int getHeight() { return level.getHeight(); }
    public int m_141937_() { return level.m_141937_(); }
    public BlockState m_8055_(BlockPos p) { return level.m_8055_(p); }
    public FluidState m_6425_(BlockPos p) { return level.m_6425_(p); }
    public BlockState m_6978_(BlockPos p, BlockState state, boolean moved) { return level.storeBlock(p, state); }

    /**
     * Scans the column from the top on each call, whereas Minecraft reads a heightmap that is kept
     * up to date as blocks change.
     */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        int wx = pos.m_45604_() + (x & 15), wz = pos.m_45605_() + (z & 15);
        for (int y = getMaxBuildHeight() - 1; y >= m_141937_(); y--) if (type.test(m_8055_(new BlockPos(wx, y, wz)))) return y + 1;
        return m_141937_();
    }
}
