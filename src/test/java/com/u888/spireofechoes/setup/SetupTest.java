/*
 * Checks start-up results in the registries and under gameDir: per-registry counts of entries in
 * the spireofechoes namespace, config loading, quest files copied and merged on start, a
 * region-file template for the trials dimension, a guide entity appearing near a player in the
 * sanctum, and quest ids and tracking targets. restart() reruns start-up and returns its log text,
 * which the tests search and use to reapply the file logic.
 */
package com.u888.spireofechoes.setup;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.*;
import com.u888.spireofechoes.core.init.*;
import com.u888.spireofechoes.entity.SpireGuideEntity;
import com.u888.spireofechoes.entity.patch.SamsaraPatch;
import java.nio.file.*;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import standin.Host;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

class SetupTest extends SpireTest {
    @Test
    void modLoads() throws Exception {
        // Flattens every Forge registry into (registry id, key) pairs, keeps the keys in this
        // mod's namespace and counts them per registry, so adding or removing an entry in any
        // registry changes the map.
        Map<String, Long> counts = ForgeRegistry.REGISTRIES.values().stream().flatMap(r -> r.getKeys().stream().map(k -> Map.entry(r.getRegistryKey().m_135782_().toString(), k)))
                .filter(e -> e.getValue().m_135827_().equals("spireofechoes")).collect(Collectors.groupingBy(Map.Entry::getKey, Collectors.counting()));
        assertEquals(Map.of("minecraft:item", 35L, "minecraft:block", 5L, "minecraft:fluid", 2L, "forge:fluid_type", 1L,
                "minecraft:entity_type", 4L, "minecraft:sound_event", 1L, "minecraft:creative_mode_tab", 1L), counts);
        // The creative tab lists as many entries as the item registry holds for this mod: 35.
        assertEquals(35, SpireOfEchoes.SPIRE_TAB.get().getDisplayItems().size());
        // Each registered entity type must have default attributes; the type id is the failure
        // message.
        for (var t : EntityInit.ENTITIES.getEntries()) assertTrue(DefaultAttributes.SUPPLIERS.containsKey(t.get()), t.getId().toString());
        Entity samsara = EntityInit.SAMSARA.get().m_20615_(level("minecraft:overworld"));
        assertInstanceOf(SamsaraPatch.class, EpicFightCapabilities.getEntityPatch(samsara, SamsaraPatch.class));
        // The restart log must report the same item, block and entity-type counts as the registry
        // check above.
        assertTrue(restart().contains("Registered 35 items, 5 blocks, 4 entity types"));
    }

    @Test
    void configFromFile() throws Exception {
        Path file = gameDir.resolve("config/spireofechoes-common.toml");
        // Each pair holds the written value and the value expected after loading: 2.5 is kept, and
        // 50.0 comes back as 1.0.
        for (String[] c : new String[][] {{"2.5", "2.5"}, {"50.0", "1.0"}}) {
            Files.writeString(file, "[\"Spire of Echoes Settings\"]\ndifficultyMultiplier = " + c[0] + "\n");
            Host.context.loadConfigs();
            assertEquals(Double.parseDouble(c[1]), Config.difficultyMultiplier);
        }
    }

    @Test
    void questFiles() throws Exception {
        Path cfg = gameDir.resolve("config"), quests = cfg.resolve("ftbquests/quests"), chapter = quests.resolve("chapters/spire_of_echoes.snbt"), groups = quests.resolve("chapter_groups.snbt");
        // After a fresh start the groups file, the version file (v4) and the chapter file all
        // exist, and both quest files contain the group id string.
        assertTrue(Files.readString(groups).contains("774BE255103D32F2"), "a fresh install gets the groups file");
        assertEquals("v4", Files.readString(cfg.resolve("spire_quest_version.txt")));
        assertTrue(Files.readString(chapter).contains("774BE255103D32F2"));
        // Sets up an existing install: a groups file holding only some other group, a user-edited
        // chapter and an older version, v3.
        Files.writeString(groups, "{\n\tchapter_groups: [\n\t\t{ id: \"0123456789ABCDEF\" }\n\t]\n}");
        Files.writeString(chapter, "mine");
        Files.writeString(cfg.resolve("spire_quest_version.txt"), "v3");
        restart();
        // An older version makes the restart rewrite the chapter.
        assertNotEquals("mine", Files.readString(chapter));
        // With the version now current, the user's chapter survives a restart.
        Files.writeString(chapter, "mine");
        restart();
        assertEquals("mine", Files.readString(chapter));
        String g = Files.readString(groups);
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is the exact count of matches: the group id appears once, merged in beside the existing
        // group.
        assertEquals(1, g.split("774BE255103D32F2", -1).length - 1, g);
        assertTrue(g.contains("0123456789ABCDEF"));
    }

    @Test
    void trialsTemplate() throws Exception {
        Path trials = gameDir.resolve("world/dimensions/spireofechoes/trials");
        // Three folders times four region names: all twelve files must exist.
        for (String d : new String[] {"region", "entities", "poi"})
            for (String r : new String[] {"r.12.10.mca", "r.14.11.mca", "r.-1.-1.mca", "r.14.10.mca"}) assertTrue(Files.exists(trials.resolve(d).resolve(r)), d + r);
        // A file that already exists is not overwritten on restart.
        Files.writeString(trials.resolve("poi/r.14.10.mca"), "kept");
        restart();
        assertEquals("kept", Files.readString(trials.resolve("poi/r.14.10.mca")));
    }

    @Test
    void eniaArrives() throws Exception {
        var sanctum = level("tcrcore:sanctum");
        BlockPos obstacle = new BlockPos(133, 140, -20);
        sanctum.m_7731_(obstacle, Blocks.f_50080_.m_49966_(), 3);
        // 120 ticks with no player near the sanctum spot spawn no guide.
        host.tick(120);
        AABB area = new AABB(new BlockPos(118, 136, -19)).m_82400_(50.0);
        assertTrue(sanctum.m_45976_(SpireGuideEntity.class, area).isEmpty());
        // Once a player stands at (118, 136, -10), 99 ticks are not enough; after 200 there is
        // exactly one guide, named ???, at (118.5, 136, -18.5), and the obstacle block is gone.
        player().m_8999_(sanctum, 118, 136, -10, 0, 0);
        host.tick(99);
        assertTrue(sanctum.m_45976_(SpireGuideEntity.class, area).isEmpty());
        host.tick(101);
        var guides = sanctum.m_45976_(SpireGuideEntity.class, area);
        assertEquals(1, guides.size());
        SpireGuideEntity enia = guides.get(0);
        assertEquals("???", enia.getCustomName().getString());
        assertEquals(new net.minecraft.world.phys.Vec3(118.5, 136, -18.5), enia.m_20182_());
        assertTrue(sanctum.m_8055_(obstacle).m_60795_());
        // After a restart the guide spawns again within 100 ticks.
        restart();
        player().m_8999_(level("tcrcore:sanctum"), 118, 136, -10, 0, 0);
        host.tick(100);
        assertEquals(1, level("tcrcore:sanctum").m_45976_(SpireGuideEntity.class, area).size(), "the next world gets Enia too");
    }

    @Test
    void dlcQuests() {
        // Quest ids run from 8880 to 8899; tracking targets span the sanctum, the trials
        // coordinates (6357, 73, 5423) and the sediment dimension, and a quest may have no
        // position at all.
        assertEquals(8880, ModQuests.TALK_TO_CHRONOS_SPIRE1.getId());
        assertEquals(8899, ModQuests.KILL_QILPOTH_2.getId());
        assertEquals(new BlockPos(-2, 81, 16), ModQuests.TALK_TO_CHRONOS_SPIRE1.getTrackingPos());
        assertEquals("tcrcore:sanctum", ModQuests.TALK_TO_CHRONOS_SPIRE1.getTrackingDimension().m_135782_().toString());
        assertEquals(new BlockPos(6357, 73, 5423), ModQuests.ENTER_SPIRE.getTrackingPos());
        assertEquals("spireofechoes:sediment", ModQuests.KILL_KRAKEN.getTrackingDimension().m_135782_().toString());
        assertNull(ModQuests.KILL_FROST_KNIGHT.getTrackingPos());
    }
}
