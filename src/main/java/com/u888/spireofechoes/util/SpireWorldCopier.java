/*
 * Seeds the "trials" dimension of the spireofechoes namespace with prebuilt world files that ship
 * as classpath resources. onDimensionLoad checks the level's key, then passes each of four fixed
 * file names to copyFromJar once each for the region, entities and poi folders. copyFromJar writes
 * a file into the dimension folder under the world root only when it is not already on disk.
 * Missing resources are skipped.
 */
package com.u888.spireofechoes.util;

import com.u888.spireofechoes.SpireOfEchoes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public class SpireWorldCopier {
    public static void onDimensionLoad(ServerLevel level) {
        MinecraftServer server = level.m_7654_();

        // When m_7654_ yields null, the method returns before any path is built.
        if (server == null) return;

        Path worldPath = server.m_129843_(LevelResource.f_78182_);
        String namespace = level.m_46472_().m_135782_().m_135827_();
        String path = level.m_46472_().m_135782_().m_135815_();

        // Levels in other namespaces are ignored, and within this namespace only the path "trials"
        // triggers copying.
        if (!namespace.equals("spireofechoes")) return;

        if (path.equals("trials")) {
            Path trialsRoot = worldPath.resolve("dimensions/spireofechoes/trials");

            String[] allGridRegions = {
                    "r.12.10.mca", "r.14.11.mca", "r.-1.-1.mca", "r.14.10.mca"
            };

            // Each name is tried in three folders, so a single load writes at most twelve files.
            for (String fileName : allGridRegions) {
                copyFromJar("trials", "region", fileName, trialsRoot);
                copyFromJar("trials", "entities", fileName, trialsRoot);
                copyFromJar("trials", "poi", fileName, trialsRoot);
            }
        }
    }

    private static void copyFromJar(String worldName, String folder, String fileName, Path targetDir) {
        Path targetPath = targetDir.resolve(folder).resolve(fileName);
        // An existing target is kept as it is, and the resource is not even opened for it.
        if (Files.exists(targetPath)) return;

        // DİKKAT: Yolu Ağacın (assets) içinden çekiyoruz
        String resourcePath = "/assets/spireofechoes/templates/" + worldName + "/" + folder + "/" + fileName;

        try (InputStream is = SpireOfEchoes.class.getResourceAsStream(resourcePath)) {
            if (is == null) return; // Kaynak bulunamazsa sessizce atla

            // Parent folders such as dimensions/spireofechoes/trials/region are created first,
            // since a new world may lack them.
            Files.createDirectories(targetPath.getParent());
            Files.copy(is, targetPath, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("[SpireOfEchoes] Kopyalandi: " + resourcePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
