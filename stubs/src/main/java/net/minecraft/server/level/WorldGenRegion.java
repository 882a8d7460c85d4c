// Stand-in for Minecraft's WorldGenRegion (not Mojang's code): a generation-time view of a ServerLevel (the stand-in generates on the level itself).
package net.minecraft.server.level;

import net.minecraft.world.level.ServerLevelAccessor;

public abstract class WorldGenRegion implements ServerLevelAccessor {}
