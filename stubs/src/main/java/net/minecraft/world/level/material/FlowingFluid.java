// Stand-in for Minecraft's FlowingFluid (not Mojang's code): a fluid with a source form.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public Fluid getSource() { return this; }
    public FluidState m_76068_(boolean falling) { return getSource().defaultFluidState(); }
}
