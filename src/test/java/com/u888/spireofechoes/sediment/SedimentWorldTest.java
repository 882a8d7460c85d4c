/*
 * Checks the sediment's world features: on chunk load a warped_forest sediment chunk has its
 * surface relaid, while other biomes and levels keep theirs; boss-mod structures generate only in
 * the sediment; open boss quests track the nearest structure on entry and update when a boss dies;
 * and placeArena builds a template or logs the missing file.
 */
package com.u888.spireofechoes.sediment;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import com.u888.spireofechoes.core.init.ModQuests;
import com.u888.spireofechoes.worldgen.SpireStructureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.junit.jupiter.api.Test;

class SedimentWorldTest extends SpireTest {
    static ServerLevel sediment() { return level("spireofechoes:sediment"); }

    // Grass over dirt over stone in every column of chunk (cx, cz) at y 60..64, then the chunk loads.
    static void groundAndLoad(ServerLevel l, int cx, int cz) {
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 60; y <= 64; y++)
            l.m_7731_(new BlockPos(cx * 16 + x, y, cz * 16 + z), (y == 64 ? Blocks.f_50440_ : y == 63 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_(), 2);
        // The chunk is loaded after its ground is set, so the load handling sees this grass, dirt
        // and stone.
        l.m_7726_().loadChunk(cx, cz);
    }

    static void biome(ServerLevel l, String name) {
        // Selects the named biome through the test level's setBiome before chunks are ground and
        // loaded.
        l.setBiome(ResourceKey.m_135785_(ResourceKey.createRegistryKey(new ResourceLocation("worldgen/biome")), new ResourceLocation(name)));
    }

    @Test
    void sedimentChunkSurfaceIsRelaidByBiomeOncePerLoad() {
        ServerLevel l = sediment();
        biome(l, "warped_forest");
        groundAndLoad(l, 1000, 1000);
        int grown = 0;
        // Chunk 1000,1000 covers blocks 16000 to 16015: each top block must be relaid and y 60 to
        // 63 replaced, and at least one column grows something at y 65.
        for (int x = 16000; x < 16016; x++) for (int z = 16000; z < 16016; z++) {
            assertSame(Blocks.f_50690_, l.m_8055_(new BlockPos(x, 64, z)).m_60734_());
            for (int y = 60; y < 64; y++) assertSame(Blocks.f_50134_, l.m_8055_(new BlockPos(x, y, z)).m_60734_());
            if (!l.m_8055_(new BlockPos(x, 65, z)).m_60795_()) grown++;
        }
        assertTrue(grown > 0, "warped trees/plants");
        BlockPos p = new BlockPos(16000, 64, 16000);
        l.m_7731_(p, Blocks.f_50440_.m_49966_(), 2);
        BlockPos deep = new BlockPos(16001, 59, 16001);
        l.m_7731_(deep, Blocks.f_50069_.m_49966_(), 2);
        // After an unload and reload the top is relaid again, yet stone put at y 59 under the laid
        // layers survives.
        l.m_7726_().unloadChunk(1000, 1000);
        l.m_7726_().loadChunk(1000, 1000);
        assertSame(Blocks.f_50690_, l.m_8055_(p).m_60734_(), "re-laid after an unload");
        assertSame(Blocks.f_50069_, l.m_8055_(deep).m_60734_(), "a laid surface is not dug under");
    }

    @Test
    void otherBiomesAndLevelsKeepTheirSurface() {
        biome(sediment(), "plains");
        groundAndLoad(sediment(), 1010, 1000);
        ServerLevel ow = level("minecraft:overworld");
        biome(ow, "warped_forest");
        groundAndLoad(ow, 1000, 1000);
        // Plains in the sediment and warped_forest in the overworld both keep grass, so the relay
        // needs the sediment and that biome together.
        assertSame(Blocks.f_50440_, sediment().m_8055_(new BlockPos(16160, 64, 16000)).m_60734_());
        assertSame(Blocks.f_50440_, ow.m_8055_(new BlockPos(16000, 64, 16000)).m_60734_());
    }

    static BlockPos nearest(ServerLevel l, String structure) {
        Registry<Structure> r = host.server.registryAccess().m_175515_(Registries.f_256944_);
        var h = r.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(structure))).orElseThrow();
        // Searches from the origin within radius 250 and returns the position part of the result,
        // or null when none is found.
        var found = l.m_7726_().m_8481_().m_223037_(l, HolderSet.m_205809_(h), BlockPos.f_121853_, 250, false);
        return found == null ? null : found.getFirst();
    }

    @Test
    void bossModStructuresGenerateOnlyInTheSediment() {
        var r = (MappedRegistry<Structure>) host.server.registryAccess().<Structure>m_175515_(Registries.f_256944_);
        // Registers a Structure(8) under minecraft:village so the search has a structure allowed
        // in both levels.
        r.register(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("minecraft:village")), new Structure(8));
        ServerLevel ow = level("minecraft:overworld");
        for (int x = 0; x < 8; x++) for (int z = 0; z < 8; z++) { ow.m_7726_().loadChunk(x, z); sediment().m_7726_().loadChunk(x, z); }
        // After loading chunks 0 to 7 each way, frost_base is found only in the sediment while
        // village is found in both.
        assertNull(nearest(ow, "epic_mobs:frost_base"));
        assertNotNull(nearest(ow, "minecraft:village"));
        assertNotNull(nearest(sediment(), "epic_mobs:frost_base"));
        assertNotNull(nearest(sediment(), "minecraft:village"));
    }

    @Test
    void openBossQuestsTrackNearestStructureAndBossDeathFinishesQuest() {
        ServerPlayer p = player();
        ServerLevel ow = level("minecraft:overworld");
        p.m_8999_(sediment(), -20000, 80, 0, 0, 0);
        p.m_8999_(ow, 0, 64, 0, 0, 0);
        p.received.clear();
        // Entering, leaving and re-entering at x -20000 must report no trace for the bronze guard
        // quest, so tracking runs on each entry.
        p.m_8999_(sediment(), -20000, 80, 0, 0, 0);
        assertTrue(p.received.contains("§8No trace found nearby for tcrcore.quest.spireofechoes_kill_bronze_guard."), p.received::toString);
        // Chunks -1250 to -1243 cover blocks -20000 to -19873; the tracked position must fall in
        // that area after the kill.
        for (int x = -1250; x < -1242; x++) for (int z = 0; z < 8; z++) sediment().m_7726_().loadChunk(x, z);
        Entity boss = spawn("epic_mobs:frost_knight", sediment(), -20000, 80, 0);
        boss.m_6469_(sediment().m_269111_().generic(), 1e9f);
        assertTrue(ModQuests.KILL_FROST_KNIGHT.isFinished(p));
        assertTrue(p.received.contains("spireofechoes.message.boss_down_updating_map"));
        BlockPos t = ModQuests.KILL_BRONZE_GUARD.getTrackingPos();
        assertTrue(t != null && t.m_123341_() >= -20000 && t.m_123341_() < -19872 && t.m_123343_() >= 0 && t.m_123343_() < 128, String.valueOf(t));
    }

    @Test
    void placeArenaBuildsTheStructureOrLogsItsAbsence() throws Exception {
        ServerLevel ow = level("minecraft:overworld");
        BlockPos at = new BlockPos(5000, 100, 5000);
        // The sediment_rift template lands with its 0,0,0 block at at and its other blocks at
        // their offsets.
        SpireStructureManager.placeArena(ow, at, "sediment_rift");
        assertSame(Blocks.f_50080_, ow.m_8055_(at).m_60734_());
        assertSame(Blocks.f_50723_, ow.m_8055_(at.m_7918_(1, 0, 0)).m_60734_());
        assertSame(Blocks.f_50080_, ow.m_8055_(at.m_7918_(0, 1, 0)).m_60734_());
        // An unknown name logs the path it looked for to stderr and places nothing.
        String log = stderrOf(() -> SpireStructureManager.placeArena(ow, at.m_7918_(10, 0, 0), "no_such_arena"));
        assertTrue(log.contains("data/spireofechoes/structures/no_such_arena.nbt"), log);
        assertTrue(ow.m_8055_(at.m_7918_(10, 0, 0)).m_60795_());
    }
}
