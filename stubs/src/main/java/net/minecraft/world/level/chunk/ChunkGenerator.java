// Stand-in for Minecraft's ChunkGenerator (not Mojang's code): asks each registered structure to start in a new chunk and finds them.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ChunkGenerator {
    protected final BiomeSource biomeSource;
    private final List<StructureStart> starts = new ArrayList<>();

    public ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }

    /**
     * Tries every registered structure in each chunk with every biome allowed, whereas Minecraft
     * tries only those its placement rules pick.
     */
    public void createStructures(RegistryAccess registries, ChunkGeneratorStructureState state, StructureManager manager, ChunkAccess chunk, StructureTemplateManager templates) {
        for (Structure s : registries.m_175515_(Registries.f_256944_)) {
            StructureStart start = s.generate(registries, this, biomeSource, state.randomState(), templates, state.levelSeed(), chunk.m_7697_(), 0, chunk, b -> true);
            if (start.isValid()) starts.add(start);
        }
    }

    /**
     * Searches only starts already made and ignores skipKnown, whereas Minecraft also looks into
     * chunks not yet generated.
     */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDist = Double.MAX_VALUE;
        for (Holder<Structure> h : structures) for (StructureStart s : starts) {
            ChunkPos c = s.chunkPos();
            if (s.structure() != h.value() || Math.abs(c.x - (pos.m_123341_() >> 4)) > radius || Math.abs(c.z - (pos.m_123343_() >> 4)) > radius) continue;
            BlockPos at = new BlockPos(c.m_45604_(), 0, c.m_45605_());
            double d = at.m_123331_(pos);
            if (d < bestDist) { bestDist = d; best = Pair.of(at, h); }
        }
        return best;
    }
}
