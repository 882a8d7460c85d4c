/*
 * Installs the quest files bundled in the mod's quests_default resource folder into
 * config/ftbquests/quests during common setup. A marker file, spire_quest_version.txt, controls
 * overwriting. If the marker is missing or its trimmed text differs from CURRENT_VERSION, existing
 * files are replaced and the marker is then rewritten. Otherwise only files that are missing get
 * copied. An existing chapter_groups.snbt is never replaced; the Spire group entry is spliced into
 * it instead. Every failure is logged rather than thrown.
 */
package com.u888.spireofechoes.core.init;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * This uses the mod bus because FMLCommonSetupEvent is a mod lifecycle event.
 */
@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD)
public class QuestFileInstaller {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The same id is both searched for and written by injectChapterGroup, which keeps the group
     * from being added twice.
     */
    private static final String SPIRE_GROUP_ID = "774BE255103D32F2";

    // Sürüm dosyasındaki değer bundan farklıysa görev dosyaları üzerine yazılır.
    private static final String CURRENT_VERSION = "v4";

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the file work to the main thread after parallel mod setup.
        event.enqueueWork(() -> {
            try {
                Path questsPath = FMLPaths.CONFIGDIR.get().resolve("ftbquests/quests");
                Files.createDirectories(questsPath);
                Path versionFile = FMLPaths.CONFIGDIR.get().resolve("spire_quest_version.txt");

                boolean forceUpdate = false;

                // Versiyon kontrolü: Eğer dosya yoksa veya versiyon "v4" değilse
                if (!Files.exists(versionFile) || !Files.readString(versionFile).trim().equals(CURRENT_VERSION)) {
                    forceUpdate = true;
                    LOGGER.info("New Quest Version Detected! Force-overwriting old quest files to " + CURRENT_VERSION);
                }

                Path sourcePath = ModList.get().getModFileById("spireofechoes").getFile().findResource("quests_default");

                if (Files.exists(sourcePath)) {
                    copyAndInjectQuests(sourcePath, questsPath, forceUpdate);
                    if (forceUpdate) {
                        // The marker is written after copyAndInjectQuests returns. Per-file copy
                        // errors are caught inside that method, so they do not prevent this write.
                        Files.writeString(versionFile, CURRENT_VERSION);
                        LOGGER.info("Quest update complete. Version locked to " + CURRENT_VERSION);
                    }
                } else {
                    LOGGER.warn("quests_default folder NOT found inside mod resources!");
                }
            } catch (Exception e) {
                LOGGER.error("Failed to install quests", e);
            }
        });
    }

    private static void copyAndInjectQuests(Path source, Path target, boolean forceOverwrite) throws IOException {
        // Files.walk yields the source folder first, which maps to target itself, and always
        // visits a folder before its contents. As a result, directories exist before files are
        // copied into them.
        try (Stream<Path> stream = Files.walk(source)) {
            stream.forEach(s -> {
                try {
                    // Resolving the relative path as a string rather than as a Path lets a path
                    // from the mod file's file system be joined onto the config folder's default
                    // file system.
                    Path targetPath = target.resolve(source.relativize(s).toString());
                    String relPath = source.relativize(s).toString();

                    if (Files.isDirectory(s)) {
                        Files.createDirectories(targetPath);
                    } else {
                        // chapter_groups.snbt varsa sadece enjekte ediyoruz, üzerine yazmıyoruz; yoksa kopyalıyoruz.
                        if (relPath.equals("chapter_groups.snbt") && Files.exists(targetPath)) {
                            injectChapterGroup(targetPath);
                        } else {
                            // Diğer quest dosyalarını kopyalıyoruz.
                            if (forceOverwrite || !Files.exists(targetPath)) {
                                Files.copy(s, targetPath, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                } catch (IOException e) {
                    // One failed entry is logged, and the walk carries on with the rest.
                    LOGGER.error("Copy failed: " + s, e);
                }
            });
        }
    }

    private static void injectChapterGroup(Path groupsFile) {
        if (!Files.exists(groupsFile)) return;
        try {
            String content = Files.readString(groupsFile);
            // The method returns unchanged if either the group id or the "Spire Of Echoes" text
            // already appears anywhere in the file.
            if (content.contains(SPIRE_GROUP_ID) || content.contains("Spire Of Echoes")) return;

            // Treats the last ']' as the end of the groups list. For example,
            // "{\n\tchapter_groups: [\n\t]\n}" is cut to "{\n\tchapter_groups: [", which ends in
            // "[", so no comma is needed. The new entry and "\n\t]" are appended, and "\n}" is
            // restored.
            int lastBracket = content.lastIndexOf("]");
            if (lastBracket != -1) {
                String newGroupJson = "{ id: \"" + SPIRE_GROUP_ID + "\", title: \"Spire of Echoes\" }";
                String contentBeforeClose = content.substring(0, lastBracket).trim();
                String separator = contentBeforeClose.endsWith("[") ? "\n\t\t" : ",\n\t\t";
                String newContent = contentBeforeClose + separator + newGroupJson + "\n\t]";

                // substring drops everything after lastBracket, so a closing brace is re-added
                // only when one existed past it.
                if (content.lastIndexOf("}") > lastBracket) {
                    newContent += "\n}";
                }
                Files.writeString(groupsFile, newContent);
            }
        } catch (Exception e) {
            LOGGER.error("Failed to inject chapter group into SNBT file!", e);
        }
    }
}
