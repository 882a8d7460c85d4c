// Stand-in for Minecraft's SoundEvents (not Mojang's code).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11778_ = register("item.bucket.empty");
    public static final SoundEvent f_11781_ = register("item.bucket.fill");
    public static final SoundEvent f_12018_ = register("entity.item.break");
    public static final SoundEvent f_12347_ = register("item.shield.break");
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    public static final SoundEvent f_12555_ = register("entity.wither.break_block");
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    public static final SoundEvent f_184214_ = register("item.bundle.drop_contents");
    public static final SoundEvent f_215769_ = register("entity.warden.roar");

    private static SoundEvent register(String id) {
        SoundEvent s = SoundEvent.m_262824_(new ResourceLocation(id));
        ForgeRegistries.SOUND_EVENTS.register(s.getLocation(), s);
        return s;
    }
}
