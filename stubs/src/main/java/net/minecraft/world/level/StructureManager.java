// Stand-in for Minecraft's StructureManager (not Mojang's code): the level structures are generated for.
package net.minecraft.world.level;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) { this.level = level; }
}
