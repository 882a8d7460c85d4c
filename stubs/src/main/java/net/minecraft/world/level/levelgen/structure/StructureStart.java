// Stand-in for Minecraft's StructureStart (not Mojang's code): a structure started in a chunk.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public record StructureStart(Structure structure, ChunkPos chunkPos) {
    public static final StructureStart f_73561_ = new StructureStart(null, new ChunkPos(0, 0));

    public boolean isValid() { return structure != null; }
}
