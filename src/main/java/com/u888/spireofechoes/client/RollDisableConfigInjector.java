/*
 * Forces the roll-related booleans in SERVER_FILE and CLIENT_FILE under the config directory to
 * false, once per patch version. ServerSide patches the server file whenever a server starts, via
 * the Forge bus, and ClientSide queues the client file patch during client setup. Both run the
 * same sequence: alreadyPatched, then a read or the default text, then setBooleanValue,
 * ensureMarker and a full overwrite. Once a file carries the marker, later user edits to the key
 * survive until PATCH_VERSION is raised.
 */
package com.u888.spireofechoes.client;

import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Block_Factorys_Bosses TOML config dosyaları için "patch versioning" yaklaşımı kullanır.
 *
 * Mantık:
 *   1. Dosya yoksa default içerikle oluştur.
 *   2. Dosyada bu mod versiyonuna ait marker yoksa (veya marker eski versiyonsa),
 *      kullanıcının müdahalesini geçersiz say, patch'i zorla uygula.
 *   3. Marker, "en güncel" veya "daha yeni" bir patch version içeriyorsa dokunma.
 */
public class RollDisableConfigInjector {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Raising this makes files marked with a lower number count as unpatched again, so their keys
     * are forced back to false and the marker is rewritten with the new number.
     */
    private static final int PATCH_VERSION = 1;
    /**
     * The regexes in alreadyPatched and ensureMarker are both built from this prefix. A changed
     * prefix would leave markers that were already written neither recognised nor removed.
     */
    private static final String MARKER_PREFIX = "# SOE_ROLL_PATCH_V";
    private static final String MARKER = MARKER_PREFIX + PATCH_VERSION;

    private static final String SERVER_FILE = "block_factorys_bosses-server.toml";
    private static final String CLIENT_FILE = "block_factorys_bosses-client.toml";

    /**
     * This subscriber has no Dist restriction, so it also fires when a single-player world starts
     * its integrated server, patching the server file on a client install.
     */
    @Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerSide {
        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            patchServerConfig();
        }
    }

    @Mod.EventBusSubscriber(modid = "spireofechoes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSide {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(RollDisableConfigInjector::patchClientConfig);
        }
    }

    static void patchServerConfig() {
        try {
            Path path = FMLPaths.CONFIGDIR.get().resolve(SERVER_FILE);
            // The existence test comes first so that alreadyPatched never tries to read a file
            // that is not there.
            if (Files.exists(path) && alreadyPatched(path)) {
                LOGGER.info("[SpireOfEchoes] {} zaten guncel patch ile isaretli, dokunulmadi.", SERVER_FILE);
                return;
            }

            // When there is no file, the default text already holds the key as false;
            // setBooleanValue still runs and simply rewrites that same value.
            String base = Files.exists(path) ? Files.readString(path) : defaultServerToml();
            base = setBooleanValue(base, "Can players use the Roll ability", false);
            base = ensureMarker(base);
            // TRUNCATE_EXISTING replaces the whole file, so the user's other settings survive only
            // because base was read from it first.
            Files.writeString(path, base, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            LOGGER.info("[SpireOfEchoes] {} icin CAN_USE_ROLL=false zorla uygulandi (patch v{}).", SERVER_FILE, PATCH_VERSION);
        } catch (Exception e) {
            LOGGER.error("[SpireOfEchoes] {} patch islemi basarisiz oldu!", SERVER_FILE, e);
        }
    }

    static void patchClientConfig() {
        try {
            Path path = FMLPaths.CONFIGDIR.get().resolve(CLIENT_FILE);
            if (Files.exists(path) && alreadyPatched(path)) {
                LOGGER.info("[SpireOfEchoes] {} zaten guncel patch ile isaretli, dokunulmadi.", CLIENT_FILE);
                return;
            }

            String base = Files.exists(path) ? Files.readString(path) : defaultClientToml();
            base = setBooleanValue(base, "Will there be a GUI element displaying current roll count", false);
            base = ensureMarker(base);
            Files.writeString(path, base, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            LOGGER.info("[SpireOfEchoes] {} icin ROLL_GUI=false zorla uygulandi (patch v{}).", CLIENT_FILE, PATCH_VERSION);
        } catch (Exception e) {
            LOGGER.error("[SpireOfEchoes] {} patch islemi basarisiz oldu!", CLIENT_FILE, e);
        }
    }

    /** Markerdaki versiyon mevcut veya daha yeniyse true döner. */
    private static boolean alreadyPatched(Path path) throws Exception {
        List<String> lines = Files.readAllLines(path);
        Pattern p = Pattern.compile(Pattern.quote(MARKER_PREFIX) + "(\\d+)");
        // Uses find rather than a full match, so the marker counts anywhere on a line. With
        // PATCH_VERSION 1, a line holding # SOE_ROLL_PATCH_V2 returns true at once, while #
        // SOE_ROLL_PATCH_V0 is passed over and the scan continues.
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.find()) {
                // A digit run too long for an int makes parseInt throw. The exception reaches the
                // caller's catch, which logs it and leaves the file unchanged.
                int found = Integer.parseInt(m.group(1));
                if (found >= PATCH_VERSION) return true;
            }
        }
        return false;
    }

    /** Eski/yanlış markerları sil, güncel marker'ı dosya sonuna ekle. */
    private static String ensureMarker(String content) {
        // With (?m), ^ matches at every line start, so each marker line of any version is removed
        // together with the whitespace after it, blank lines included. For example, "a\n#
        // SOE_ROLL_PATCH_V0\n" becomes "a\n", and the method then returns "a\n#
        // SOE_ROLL_PATCH_V1\n".
        String cleaned = content.replaceAll("(?m)^" + Pattern.quote(MARKER_PREFIX) + "\\d+\\s*\\R?", "");
        // Guarantees that the marker starts its own line, which the ^ anchor above needs in order
        // to remove it on a later patch.
        if (!cleaned.endsWith("\n")) cleaned = cleaned + "\n";
        return cleaned + MARKER + "\n";
    }

    /**
     * Verilen TOML metninde `"key" = true|false` satırını bulup değerini değiştirir;
     * yoksa dosya sonuna `"key" = value` olarak ekler.
     */
    private static String setBooleanValue(String content, String key, boolean value) {
        // Group 1 holds the quoted key, the equals sign and the spacing around it, so only the
        // true or false literal changes and the rest of the line keeps its layout. A key with any
        // other value type does not match.
        Pattern p = Pattern.compile("(\"" + Pattern.quote(key) + "\"\\s*=\\s*)(true|false)");
        Matcher m = p.matcher(content);
        if (m.find()) {
            // replaceAll rewrites every occurrence of the key, not only the one found.
            // quoteReplacement stops $ or backslash characters in the captured text from being
            // read as group references.
            return m.replaceAll(Matcher.quoteReplacement(m.group(1)) + value);
        }
        // When nothing matches, the key is appended unindented after the last line, so it lands
        // under whichever table header comes last in the content.
        return content + "\n\"" + key + "\" = " + value + "\n";
    }

    private static String defaultServerToml() {
        return "[\"Boss Health\"]\n"
            + "\t\"Sandworm Health\" = 1024.0\n"
            + "\t\"Yeti Health\" = 1024.0\n"
            + "\t\"Dragon Health\" = 1024.0\n"
            + "\t\"Knight Health\" = 1024.0\n"
            + "\t\"Kraken Health\" = 1024.0\n"
            + "\n"
            + "[\"Boss Armor\"]\n"
            + "\t\"Sandworm Armor\" = 30.0\n"
            + "\t\"Yeti Armor\" = 30.0\n"
            + "\t\"Dragon Armor\" = 30.0\n"
            + "\t\"Knight Armor\" = 30.0\n"
            + "\t\"Kraken Armor\" = 30.0\n"
            + "\n"
            + "[\"Base Boss Damages\"]\n"
            + "\t\"Sandworm Damage\" = 10.0\n"
            + "\t\"Yeti Damage\" = 10.0\n"
            + "\t\"Dragon Damage\" = 10.0\n"
            + "\t\"Knight Damage\" = 10.0\n"
            + "\t\"Kraken Damage\" = 10.0\n"
            + "\n"
            + "[\"Gameplay Changes\"]\n"
            + "\t\"Can players use the Roll ability\" = false\n"
            + "\t\"How many roll charges does the player have by default?\" = 1\n"
            + "\t\"How many ticks does it take for a roll to cooldown? (20 ticks is 1 second)\" = 20\n"
            + "\t\"How many additional ticks should each roll above 1 take to cooldown? (20 ticks is 1 second)\" = 10\n";
    }

    private static String defaultClientToml() {
        return "[\"Boss bars\"]\n"
            + "\t\"What kind of healthbar should be used by default?\" = \"FANCY\"\n"
            + "\t\"What kind of healthbar should the Warden use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should the Ender Dragon use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should the Wither use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should Skor, The Yeti use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should Ashlord, The Infernal Dragon use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should Sirok, The Sandworm use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should Helvar, the Underworld Knight use?\" = \"DEFAULT\"\n"
            + "\t\"What kind of healthbar should Volrak, the Kraken use?\" = \"DEFAULT\"\n"
            + "\n"
            + "[\"Rolling\"]\n"
            + "\t\"Will the camera rotate when rolling while in first-person view\" = false\n"
            + "\t\"Will there be a GUI element displaying current roll count\" = false\n"
            + "\t\"The GUI anchor will be\" = \"HOTBAR_RIGHT\"\n"
            + "\t\"Roll GUI element X offset (Bigger number goes right, negative goes left)\" = 0\n"
            + "\t\"Roll GUI element Y offset (Bigger number goes down, negative goes up)\" = 0\n";
    }
}
