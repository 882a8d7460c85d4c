// Stand-in for Minecraft's MobEffects (not Mojang's code): the vanilla effects used, registered under minecraft: ids.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19599_ = reg("mining_fatigue");
    public static final MobEffect REGENERATION = reg("regeneration");
    public static final MobEffect FIRE_RESISTANCE = reg("fire_resistance");
    public static final MobEffect f_19610_ = reg("blindness");
    public static final MobEffect f_19613_ = reg("weakness");
    public static final MobEffect ABSORPTION = reg("absorption");
    public static final MobEffect f_19591_ = reg("slow_falling");
    public static final MobEffect f_216964_ = reg("darkness");

    private static MobEffect reg(String id) {
        MobEffect e = new MobEffect();
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", id), e);
        return e;
    }
}
