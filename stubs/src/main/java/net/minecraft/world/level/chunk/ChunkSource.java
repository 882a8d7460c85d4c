// Stand-in for Minecraft's ChunkSource (not Mojang's code): the loaded chunks of a level; host ops load/unload them.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ChunkSource {
    protected final Level level;
    private final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();
    private final Set<Long> generated = new HashSet<>();

    public ChunkSource(Level level) { this.level = level; }
    public boolean hasChunk(int x, int z) { return loaded.containsKey(ChunkPos.asLong(x, z)); }
    public LevelChunk m_62227_(int x, int z, boolean load) { return load ? loadChunk(x, z) : loaded.get(ChunkPos.asLong(x, z)); }

    public LevelChunk loadChunk(int x, int z) {
        long k = ChunkPos.asLong(x, z);
        LevelChunk c = loaded.get(k);
        if (c != null) return c;
        c = new LevelChunk(level, new ChunkPos(x, z));
        boolean fresh = generated.add(k);
        if (fresh) generate(c);
        loaded.put(k, c);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(c, fresh));
        return c;
    }
    /**
     * Empty here, so new chunks stay blank unless a subclass overrides it, whereas Minecraft runs
     * them through world generation.
     */
    protected void generate(LevelChunk chunk) {}

    public void unloadChunk(int x, int z) {
        LevelChunk c = loaded.remove(ChunkPos.asLong(x, z));
        if (c != null) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(c));
    }
}
