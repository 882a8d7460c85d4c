// Stand-in for Forge's RegisterDimensionSpecialEffectsEvent (not Forge's code): dimension sky effects by dimension type id, kept for the host.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterDimensionSpecialEffectsEvent extends Event {
    public final Map<ResourceLocation, DimensionSpecialEffects> effects = new LinkedHashMap<>();
    public void register(ResourceLocation dimensionType, DimensionSpecialEffects effect) { this.effects.put(dimensionType, effect); }
}
