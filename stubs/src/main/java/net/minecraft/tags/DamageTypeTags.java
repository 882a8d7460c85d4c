// Stand-in for Minecraft's DamageTypeTags (not Mojang's code).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_276146_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_shield"));
}
