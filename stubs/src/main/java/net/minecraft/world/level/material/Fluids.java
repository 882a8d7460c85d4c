// Stand-in for Minecraft's Fluids (not Mojang's code): the empty fluid, registered as minecraft:empty.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid EMPTY = new Fluid() {};

    static { ForgeRegistries.FLUIDS.register(new ResourceLocation("empty"), EMPTY); }
}
