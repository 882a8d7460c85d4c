/*
 * On client setup, makes sdrp-common.json in the config directory hold the fixed JSON text in
 * jsonContent. A missing file is created, and an existing one is overwritten unless it already
 * contains the clientId digits from that text. A file that contains them is left alone even if its
 * other fields differ. Any exception is caught and logged, so client setup continues.
 */
package com.u888.spireofechoes.client;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SDRPConfigInjector {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            try {
                Path configPath = FMLPaths.CONFIGDIR.get().resolve("sdrp-common.json");
                String jsonContent = "{\n" +
                        "  \"clientId\": 000000000000000000,\n" +
                        "  \"enabled\": true,\n" +
                        "  \"screenEvent\": true,\n" +
                        "  \"clientJoinEvent\": true,\n" +
                        "  \"logState\": false\n" +
                        "}";

                // Eğer dosya varsa ve içindeki clientId bizimkine uymuyorsa üstüne zorla yazıyoruz (Overwrite)
                if (!Files.exists(configPath)) {
                    // The write needs the config directory to exist; if it does not, the exception
                    // goes to the catch below.
                    Files.writeString(configPath, jsonContent, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                    LOGGER.info("sdrp-common.json bulunamadı, SpireOfEchoes özel config dosyası başarıyla oluşturuldu.");
                } else {
                    String currentContent = Files.readString(configPath);
                    // This is a plain substring search over the whole file, so those digits
                    // appearing anywhere, in any field, are enough to skip the overwrite.
                    if (!currentContent.contains("000000000000000000")) {
                        Files.writeString(configPath, jsonContent, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                        LOGGER.info("SDRP'nin varsayılan config'i tespit edildi. Özel modpack config'i ile üzerine yazıldı (Overwrite).");
                    } else {
                        LOGGER.info("Özel sdrp-common.json zaten mevcut, üstüne yazma işlemi atlandı.");
                    }
                }
            } catch (Exception e) {
                LOGGER.error("sdrp-common.json zorunlu import işlemi başarısız oldu!", e);
            }
        });
    }
}
