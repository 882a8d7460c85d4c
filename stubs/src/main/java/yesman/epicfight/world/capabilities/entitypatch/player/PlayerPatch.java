// Stand-in for Epic Fight's PlayerPatch (not the mod's code): stamina bounded by the epicfight:max_stamina attribute.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private static final ResourceLocation MAX_STAMINA = new ResourceLocation("epicfight", "max_stamina");
    /**
     * Stamina is a plain field that starts at the maximum on first read; Epic Fight keeps it in
     * synced entity data.
     */
    private float stamina = Float.NaN;

    public float getMaxStamina() {
        Attribute a = ForgeRegistries.ATTRIBUTES.getValue(MAX_STAMINA);
        return a == null ? 0.0F : (float) original.m_21051_(a).getValue();
    }

    public float getStamina() {
        if (Float.isNaN(stamina)) stamina = getMaxStamina();
        return Math.min(stamina, getMaxStamina());
    }

    public void setStamina(float value) {
        stamina = Math.max(0.0F, Math.min(value, getMaxStamina()));
    }
}
