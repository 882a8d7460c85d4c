// Stand-in for Minecraft's ClientLevel (not Mojang's code): a client-side level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, int minY, int height) {
        super(dimension, registryAccess, true, minY, height);
    }
}
