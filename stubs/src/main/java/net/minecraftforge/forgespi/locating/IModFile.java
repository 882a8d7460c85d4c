// Stand-in for Forge's IModFile (not Forge's code): resolves resources inside a mod's file.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... pathName);
}
