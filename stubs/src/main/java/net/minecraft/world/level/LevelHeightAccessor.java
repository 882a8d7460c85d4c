// Stand-in for Minecraft's LevelHeightAccessor (not Mojang's code): the build height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();
    int m_141937_();
    default int getMaxBuildHeight() { return m_141937_() + getHeight(); }
}
