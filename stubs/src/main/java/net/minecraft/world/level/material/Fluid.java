// Stand-in for Minecraft's Fluid (not Mojang's code): a fluid type with its default state and tick delay.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }
    public abstract int m_6718_(LevelReader level);
}
