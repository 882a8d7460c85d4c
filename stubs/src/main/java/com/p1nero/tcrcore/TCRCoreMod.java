// Stand-in for TCR Core's mod class (not TCR Core's code): registers its two NPC entity types.
package com.p1nero.tcrcore;

import com.p1nero.tcrcore.entity.custom.aine_iris.AineEntity;
import com.p1nero.tcrcore.entity.custom.chronos_sol.ChronosSolEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;

public class TCRCoreMod {
    public static final EntityType<AineEntity> AINE = EntityType.Builder.m_20704_(AineEntity::new, MobCategory.CREATURE).m_20712_("tcrcore:aine_iris");
    public static final EntityType<ChronosSolEntity> CHRONOS_SOL = EntityType.Builder.m_20704_(ChronosSolEntity::new, MobCategory.CREATURE).m_20712_("tcrcore:chronos_sol");

    public static void bootstrap() {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("tcrcore", "aine_iris"), AINE);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("tcrcore", "chronos_sol"), CHRONOS_SOL);
    }
}
