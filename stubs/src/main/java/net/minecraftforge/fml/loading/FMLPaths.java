// Stand-in for Forge's FMLPaths (not Forge's code): the game directory (host-set) and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
    private static Path gameDir = Path.of("").toAbsolutePath();
    public static void loadAbsolutePaths(Path rootPath) { gameDir = rootPath.toAbsolutePath().normalize(); }
    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}
