// Stand-in for Forge's ModList (not Forge's code): the loaded mod ids (host-set) and the mod's file (the class path root holding pack.mcmeta).
package net.minecraftforge.fml;

import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> loadedMods = new HashSet<>(Set.of("minecraft", "forge"));
    public static ModList get() { return INSTANCE; }
    /**
     * Every loaded id, minecraft and forge too, maps to the one class path root; Forge gives each
     * mod its own file.
     */
    public IModFileInfo getModFileById(String modId) { return loadedMods.contains(modId) ? () -> ModList::findResource : null; }

    private static Path findResource(String... path) {
        try {
            URI uri = Objects.requireNonNull(ModList.class.getClassLoader().getResource("pack.mcmeta"), "no pack.mcmeta on the class path").toURI();
            if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
            return Path.of(uri).getParent().resolve(String.join("/", path));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
