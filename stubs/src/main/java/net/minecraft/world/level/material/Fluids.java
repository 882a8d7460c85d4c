// Stand-in for Minecraft's Fluids (not Mojang's code): the empty fluid, registered as minecraft:empty.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid EMPTY = new Fluid() { public int m_6718_(LevelReader level) { return 0; } };

    static { ForgeRegistries.FLUIDS.register(new ResourceLocation("empty"), EMPTY); }
}
