// Stand-in for Minecraft's Structure (not Mojang's code): starts once per spacing x spacing chunk region, at a seeded chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.Random;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class Structure {
    private final int spacing;

    public Structure(int spacing) { this.spacing = spacing; }

    /**
     * Only seed, pos and spacing are read; the biome predicate and other arguments are ignored,
     * where Minecraft rejects starts in invalid biomes.
     */
    public StructureStart generate(RegistryAccess registries, ChunkGenerator generator, BiomeSource biomes, RandomState randomState, StructureTemplateManager templates,
                                   long seed, ChunkPos pos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        int rx = Math.floorDiv(pos.x, spacing), rz = Math.floorDiv(pos.z, spacing);
        Random r = new Random(seed + rx * 341873128712L + rz * 132897987541L + spacing);
        return pos.x == rx * spacing + r.nextInt(spacing) && pos.z == rz * spacing + r.nextInt(spacing) ? new StructureStart(this, pos) : StructureStart.f_73561_;
    }
}
