/*
 * Runs two command-line tools as child Java processes in fresh folders under gameDir, then checks
 * their console output and the JSON files they write. Each test first runs a tool with no input
 * folder and checks its notice, then creates inputs under the desktop-style folder name and reads
 * the outputs under the project resources path.
 */
package com.u888.spireofechoes.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import org.junit.jupiter.api.Test;

// The tools' Windows folders are plain relative names here: each run gets a fresh working directory holding them.
class ToolsTest extends SpireTest {
    static final String DESK = "C:\\Users\\devuser\\OneDrive\\Desktop\\";

    /**
     * Starts the tool's main class with the current Java executable and classpath, in dir, with
     * stderr merged into stdout. All output is read before waiting, so a full pipe cannot stall
     * the child, and any nonzero exit fails the test with the output as the message.
     */
    static String run(Class<?> tool, Path dir) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), tool.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    @Test
    void advancementKiller() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("ak"));
        assertTrue(run(AdvancementKiller.class, dir).contains("Kaynak klas"));
        Path src = Files.createDirectories(dir.resolve(DESK + "adas"));
        Files.writeString(src.resolve("a.json"), "{\"criteria\":{}}");
        Files.writeString(src.resolve("b.json"), "{}");
        Files.writeString(src.resolve("c.txt"), "x");
        // Only the two .json files are counted and copied; c.txt is skipped.
        assertTrue(run(AdvancementKiller.class, dir).contains("Toplam 2 "));
        Path out = dir.resolve(DESK + "Spire of Echoes\\src\\main\\resources\\data\\epic_mobs\\advancements");
        // A file with a criteria block gets an impossible trigger; b.json, which has no criteria,
        // is still copied.
        assertTrue(Files.readString(out.resolve("a.json")).contains("\"trigger\": \"minecraft:impossible\""));
        assertTrue(Files.exists(out.resolve("b.json")));
        assertFalse(Files.exists(out.resolve("c.txt")));
    }

    @Test
    void structureBiomesFixer() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("sbf"));
        assertTrue(run(StructureBiomesFixer.class, dir).contains("all_bosses"));
        Path src = Files.createDirectories(dir.resolve(DESK + "all_bosses"));
        Files.writeString(src.resolve("frost_base.json"), "{\n  \"type\": \"x\",\n  \"biomes\": \"#minecraft:is_overworld\",\n  \"terrain_adaptation\": \"none\",\n  \"step\": \"s\"\n}");
        Files.writeString(src.resolve("irencamp.json"), "{\n  \"biomes\": [\"a\", \"b\"],\n  \"terrain_adaptation\": \"bury\",\n  \"project_start_to_heightmap\": \"OCEAN_FLOOR\"\n}");
        Files.writeString(src.resolve("kraken_ship.json"), "{\"type\": \"x\"}");
        String log = run(StructureBiomesFixer.class, dir);
        // The log counts two processed files and reports frost_barack.json after Eksik:, but not
        // kraken_ship.json, even though kraken_ship.json is not written to the output.
        assertTrue(log.contains("Toplam 2 ") && log.contains("Eksik: frost_barack.json") && !log.contains("Eksik: kraken_ship.json"), log);
        Path data = dir.resolve(DESK + "Spire of Echoes\\src\\main\\resources\\data");
        String frost = Files.readString(data.resolve("epic_mobs/worldgen/structure/frost_base.json"));
        // frost_base gets a two-entry biome list, beard_box in place of none, and a
        // WORLD_SURFACE_WG heightmap line it did not have before.
        assertTrue(frost.contains("\"biomes\": [\n    \"minecraft:ice_spikes\",\n    \"minecraft:jagged_peaks\"\n  ]"), frost);
        assertTrue(frost.contains("\"terrain_adaptation\": \"beard_box\"") && !frost.contains("none") && frost.contains("\"project_start_to_heightmap\": \"WORLD_SURFACE_WG\""), frost);
        String iren = Files.readString(data.resolve("epic_mobs/worldgen/structure/irencamp.json"));
        // irencamp's biome list becomes a single string, and the rest of the file is unchanged
        // character for character.
        assertEquals("{\n  \"biomes\": \"minecraft:warped_forest\",\n  \"terrain_adaptation\": \"bury\",\n  \"project_start_to_heightmap\": \"OCEAN_FLOOR\"\n}", iren);
        assertFalse(Files.exists(data.resolve("block_factorys_bosses/worldgen/structure/kraken_ship.json")));
    }
}
