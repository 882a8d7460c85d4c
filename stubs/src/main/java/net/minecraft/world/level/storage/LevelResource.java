// Stand-in for Minecraft's LevelResource (not Mojang's code): a path inside the world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource(".");
    private final String id;

    public LevelResource(String id) { this.id = id; }
    public String getId() { return id; }
}
