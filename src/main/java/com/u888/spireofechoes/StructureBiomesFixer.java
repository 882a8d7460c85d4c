/*
 * Copies a fixed list of structure JSON files from one flat source folder into per-namespace
 * worldgen/structure folders under the resource data root, rewriting each file on the way. main
 * first builds TargetStruct entries, each a namespace, a file name and replacement biomes text.
 * For each entry it reads the source file and replaces the first "biomes" value with that text. It
 * sets terrain_adaptation to beard_box when the key was missing or none, adds
 * project_start_to_heightmap when missing, and writes the result. Entries with no source file or
 * no biomes match are skipped and not counted, and any IOException ends the whole run.
 */
package com.u888.spireofechoes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StructureBiomesFixer {

    public static void main(String[] args) {

        // Flat folder that holds every source JSON; only TargetStruct.fileName is resolved against
        // it, so the namespace plays no part in finding the input.
        String sourcePath = "C:\\Users\\devuser\\OneDrive\\Desktop\\all_bosses";

        // Output root: each file goes to <namespace>/worldgen/structure/<fileName> beneath it,
        // e.g. the yeti_hideout.json entry lands in
        // block_factorys_bosses/worldgen/structure/yeti_hideout.json.
        String resourcePath =
                "C:\\Users\\devuser\\OneDrive\\Desktop\\Spire of Echoes\\src\\main\\resources\\data";

        List<TargetStruct> targets = new ArrayList<>();

        // The text is inserted verbatim after "biomes": , so its newlines and indents are laid out
        // for a two-space indented file, with the closing bracket at the two-space level.
        String frost =
                "[\n    \"minecraft:ice_spikes\",\n    \"minecraft:jagged_peaks\"\n  ]";

        // EPIC MOBS
        targets.add(new TargetStruct("epic_mobs", "frost_base.json", frost));
        targets.add(new TargetStruct("epic_mobs", "frost_barack.json", frost));
        targets.add(new TargetStruct("epic_mobs", "frostminicastle.json", frost));
        targets.add(new TargetStruct("epic_mobs", "frost_tavern.json", frost));
        targets.add(new TargetStruct("epic_mobs", "frost_tower.json", frost));
        targets.add(new TargetStruct("epic_mobs", "frost_torch.json", frost));

        targets.add(new TargetStruct(
                "epic_mobs",
                "infernal_arena.json",
                "[\n    \"minecraft:crimson_forest\",\n    \"minecraft:basalt_deltas\",\n    \"minecraft:soul_sand_valley\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "epic_mobs",
                "emerald_fortress.json",
                "[\n    \"minecraft:mushroom_fields\",\n    \"minecraft:dark_forest\"\n  ]"
        ));

        // A single quoted biome id rather than an array; the regex accepts both forms, so either
        // form can replace either form.
        String bronze =
                "\"minecraft:windswept_hills\"";

        targets.add(new TargetStruct("epic_mobs", "bronzer_arena.json", bronze));
        targets.add(new TargetStruct("epic_mobs", "bronze_barack.json", bronze));
        targets.add(new TargetStruct("epic_mobs", "bronze_camp.json", bronze));
        targets.add(new TargetStruct("epic_mobs", "bronze_camp_destroyed.json", bronze));
        targets.add(new TargetStruct("epic_mobs", "bronze_signal.json", bronze));

        targets.add(new TargetStruct(
                "epic_mobs",
                "irencamp.json",
                "\"minecraft:warped_forest\""
        ));

        targets.add(new TargetStruct(
                "epic_mobs",
                "pendragon_base.json",
                "[\n    \"minecraft:the_end\",\n    \"minecraft:end_highlands\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "epic_mobs",
                "tech_warehouse.json",
                "\"minecraft:small_end_islands\""
        ));

        // FDBOSSES
        targets.add(new TargetStruct(
                "fdbosses",
                "geburah_arena.json",
                "[\n    \"minecraft:end_highlands\",\n    \"minecraft:small_end_islands\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "fdbosses",
                "malkuth_arena.json",
                "[\n    \"minecraft:dark_forest\",\n    \"minecraft:soul_sand_valley\"\n  ]"
        ));

        // BLOCK FACTORIES
        targets.add(new TargetStruct(
                "block_factorys_bosses",
                "dragon_tower.json",
                "[\n    \"minecraft:jagged_peaks\",\n    \"minecraft:end_highlands\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "block_factorys_bosses",
                "kraken_ship.json",
                "[\n    \"minecraft:soul_sand_valley\",\n    \"minecraft:mushroom_fields\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "block_factorys_bosses",
                "sandworm_nest.json",
                "[\n    \"minecraft:basalt_deltas\",\n    \"minecraft:soul_sand_valley\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "block_factorys_bosses",
                "underworld_arena.json",
                "[\n    \"minecraft:crimson_forest\",\n    \"minecraft:basalt_deltas\"\n  ]"
        ));

        targets.add(new TargetStruct(
                "block_factorys_bosses",
                "yeti_hideout.json",
                "[\n    \"minecraft:ice_spikes\",\n    \"minecraft:jagged_peaks\"\n  ]"
        ));

        try {

            Path sourceDir = Paths.get(sourcePath);

            // Without the source folder nothing can be read, so the run stops after one message
            // instead of reporting every entry as missing.
            if (!Files.exists(sourceDir)) {
                System.out.println(
                        "[-] Lütfen masaüstünde '" +
                                sourcePath +
                                "' adında bir klasör açıp tüm jsonları içine atın."
                );
                return;
            }

            // Matches the "biomes" value, either a single string or an array
            Pattern regex =
                    Pattern.compile(
                            "(?s)\"biomes\"\\s*:\\s*(\"[^\"]*\"|\\[[^\\]]*\\])"
                    );

            System.out.println(
                    "[+] Devasa Dönüştürme Başlıyor...\n"
            );

            // Counts only files actually written, not entries processed.
            int count = 0;

            for (TargetStruct target : targets) {

                Path jsonPath =
                        sourceDir.resolve(target.fileName);

                Path targetFolder =
                        Paths.get(
                                resourcePath,
                                target.namespace,
                                "worldgen",
                                "structure"
                        );

                Path finalPath =
                        targetFolder.resolve(target.fileName);

                // A missing source file is reported and skipped before any output folder is
                // created for it.
                if (!Files.exists(jsonPath)) {

                    System.out.println(
                            "[!] Eksik: " +
                                    target.fileName +
                                    " kaynak klasörde bulunamadı."
                    );

                    continue;
                }

                // Runs before the biomes check, so the folder can exist even when this file is
                // then skipped for having no match; an already existing folder is not an error.
                Files.createDirectories(targetFolder);

                String content =
                        Files.readString(jsonPath);

                // With (?s) the array branch may span lines and stops at the first ], while the
                // string branch stops at the next quote; e.g. "biomes": "#minecraft:is_overworld"
                // or a multi-line [ ... ] list of ids is matched whole.
                Matcher matcher =
                        regex.matcher(content);

                // A file with no biomes match produces no output and no message, and is not
                // counted.
                if (matcher.find()) {

                    // quoteReplacement keeps any $ or \ in the text literal; only the first match
                    // is replaced and the rest of the file is left as it was.
                    content =
                            matcher.replaceFirst(
                                    Matcher.quoteReplacement(
                                            "\"biomes\": " +
                                                    target.biomes
                                    )
                            );

                    // The none check needs exactly one space after the colon; other spacing, or
                    // any other existing value, is left untouched.
                    if (!content.contains(
                            "\"terrain_adaptation\""
                    ) ||
                            content.contains(
                                    "\"terrain_adaptation\": \"none\""
                            )) {

                        // Drops the first terrain_adaptation pair with its trailing comma if there
                        // is one, then inserts beard_box right after the first {, which is the
                        // top-level object when the file starts with one.
                        content =
                                content.replaceFirst(
                                        "\"terrain_adaptation\":\\s*\"[^\"]*\",?",
                                        ""
                                ).replaceFirst(
                                        "\\{",
                                        "{\n  \"terrain_adaptation\": \"beard_box\","
                                );
                    }

                    if (!content.contains(
                            "\"project_start_to_heightmap\""
                    )) {

                        // Also inserted right after the first {, so when both insertions run this
                        // key ends up ahead of terrain_adaptation.
                        content =
                                content.replaceFirst(
                                        "\\{",
                                        "{\n  \"project_start_to_heightmap\": \"WORLD_SURFACE_WG\","
                                );
                    }

                    // Overwrites any file already at the destination.
                    Files.writeString(finalPath, content);

                    System.out.println(
                            "[✔] [" +
                                    target.namespace +
                                    "] " +
                                    target.fileName +
                                    " taşındı ve ayarlandı."
                    );

                    count++;
                }
            }

            System.out.println(
                    "\n[+] İşlem tamamlandı! Toplam " +
                            count +
                            " dosya projeye entegre edildi."
            );

        } catch (IOException e) {
            // An IOException from any file ends the loop, so later entries are not processed and
            // the total line is not printed.
            e.printStackTrace();
        }
    }

    /**
     * Holder for one entry; biomes is raw JSON text, an array or a quoted string, not a parsed
     * list.
     */
    static class TargetStruct {

        /**
         * Names the subfolder under the resource data root; it is not used to locate the source
         * file.
         */
        String namespace;

        String fileName;

        String biomes;

        TargetStruct(String namespace, String fileName, String biomes) {

            this.namespace = namespace;

            this.fileName = fileName;

            this.biomes = biomes;
        }
    }
}
