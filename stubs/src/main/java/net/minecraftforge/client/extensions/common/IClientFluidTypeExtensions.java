// Stand-in for Forge's IClientFluidTypeExtensions (not Forge's code): a fluid type's client textures.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions {
    static IClientFluidTypeExtensions of(net.minecraftforge.fluids.FluidType type) { return type.getRenderPropertiesInternal() instanceof IClientFluidTypeExtensions e ? e : new IClientFluidTypeExtensions() {}; }
    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getFlowingTexture() { return null; }
}
