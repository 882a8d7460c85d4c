// Stand-in for Forge's IModFileInfo (not Forge's code): a mod's file info.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
