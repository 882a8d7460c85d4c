// Stand-in for Minecraft's StructureTemplateManager (not Mojang's code): loads data/<ns>/structures/<path>.nbt from the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.logging.LogUtils;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) { return cache.computeIfAbsent(id, this::load); }

    /**
     * Reads only the classpath, whereas Minecraft also checks the world's generated structures and
     * loaded data packs.
     */
    private Optional<StructureTemplate> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            StructureTemplate t = new StructureTemplate();
            t.load(NbtIo.readCompressed(in));
            return Optional.of(t);
        } catch (Exception e) {
            LogUtils.getLogger().error("Couldn't load structure {}", id, e);
            return Optional.empty();
        }
    }
}
