// Stand-in for Minecraft's ServerAdvancementManager (not Mojang's code): loads data/<ns>/advancements/<path>.json from the resources.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        return loaded.computeIfAbsent(id, k -> {
            // Loads lazily from the classpath on first lookup; Minecraft loads every advancement
            // from data packs at reload.
            try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream("data/" + k.m_135827_() + "/advancements/" + k.m_135815_() + ".json")) {
                if (in == null) return null;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                return new Advancement(k, json.getAsJsonObject("criteria").keySet());
            } catch (Exception e) {
                return null;
            }
        });
    }
}
