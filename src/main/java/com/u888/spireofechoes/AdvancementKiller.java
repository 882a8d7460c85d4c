/*
 * Standalone tool that, for each regular .json file directly inside the source folder, writes a
 * file of the same name into the target folder whose only content is an advancement criterion
 * using the impossible trigger. Source contents are never read; only the file names are taken from
 * the listing.
 */
package com.u888.spireofechoes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class AdvancementKiller {
    public static void main(String[] args) {
        String sourceDir = "C:\\Users\\devuser\\OneDrive\\Desktop\\adas";
        String targetDir = "C:\\Users\\devuser\\OneDrive\\Desktop\\Spire of Echoes\\src\\main\\resources\\data\\epic_mobs\\advancements";

        // Sadece imkansız tetikleyiciye sahip başarım içeriği
        String json = "{\n" +
                "  \"criteria\": {\n" +
                "    \"impossible\": {\n" +
                "      \"trigger\": \"minecraft:impossible\"\n" +
                "    }\n" +
                "  }\n" +
                "}";

        try {
            Path sourcePath = Paths.get(sourceDir);
            Path targetPath = Paths.get(targetDir);

            // A missing source ends the run before the target folder is created, so nothing is
            // written.
            if (!Files.exists(sourcePath)) {
                System.out.println("[-] Kaynak klasör bulunamadı: " + sourceDir);
                return;
            }

            // Hedef klasör yoksa oluşturuluyor
            Files.createDirectories(targetPath);
            System.out.println("[+] 'adas' klasöründeki dosyalar taranıyor ve projeye aktarılıyor...\n");

            // Files.list does not descend into subfolders, and the stream is lazy, so each write
            // happens only as count() pulls that element through.
            try (Stream<Path> stream = Files.list(sourcePath)) {
                long count = stream
                        .filter(Files::isRegularFile)
                        .filter(p -> p.toString().endsWith(".json"))
                        .map(file -> {
                            Path fileName = file.getFileName();
                            Path target = targetPath.resolve(fileName);

                            // writeString with default options creates the target or truncates it,
                            // discarding whatever it held.
                            try {
                                // Orijinal içeriğe bakmadan aynı isimle üzerine yazılıyor
                                Files.writeString(target, json);
                                System.out.println("[✔] Başarım ezildi ve kilitlendi: " + fileName);
                                return true;
                            } catch (IOException e) {
                                System.err.println("[-] HATA! Dosya yazılamadı: " + fileName);
                                // A failed write maps to false and is filtered out of the count,
                                // and later files are still processed: 5 matching files with 1
                                // failed write prints a total of 4.
                                return false;
                            }
                        })
                        .filter(written -> written)
                        .count();

                System.out.println("\n[+] İşlem Tamam! Toplam " + count + " başarım dosyası imkansız hale getirildi.");
            }

        } catch (IOException e) {
            System.err.println("[-] Kritik bir dosya okuma hatası oluştu!");
            e.printStackTrace();
        }
    }
}
