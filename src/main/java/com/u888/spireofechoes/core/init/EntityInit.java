/*
 * Registers four entity types in a deferred register under the spireofechoes namespace. Each is
 * built from a constructor reference, a mob category and builder settings only when the register
 * fires after register attaches it to the mod event bus. Three use the misc category; the boss
 * alone uses the monster category and extra builder calls.
 */
package com.u888.spireofechoes.core.init;

import com.u888.spireofechoes.entity.Npc2Entity;
import com.u888.spireofechoes.entity.Npc3Entity;
import com.u888.spireofechoes.entity.SpireGuideEntity;
import com.u888.spireofechoes.entity.custom.SamsaraBossEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * DeferredRegister handle for the mod's custom entity types: NPCs 2 and 3,
 * the Spire's Guide and the Samsara boss.
 */
public class EntityInit {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "spireofechoes");

    /**
     * NPC2 and NPC3 have identical builder settings and differ only in entity class and id; the
     * string passed to the last builder call matches the registry name.
     */
    public static final RegistryObject<EntityType<Npc2Entity>> NPC2 = ENTITIES.register("npc2",
            () -> EntityType.Builder.m_20704_(Npc2Entity::new, MobCategory.MISC)
                    .m_20699_(0.75F, 2.15F)
                    .m_20712_("npc2")
    );

    public static final RegistryObject<EntityType<Npc3Entity>> NPC3 = ENTITIES.register("npc3",
            () -> EntityType.Builder.m_20704_(Npc3Entity::new, MobCategory.MISC)
                    .m_20699_(0.75F, 2.15F)
                    .m_20712_("npc3")
    );

    /**
     * The guide gets larger size values than the two NPCs, 0.9 by 2.7 against 0.75 by 2.15.
     */
    public static final RegistryObject<EntityType<SpireGuideEntity>> SPIRE_GUIDE = ENTITIES.register("spire_guide",
            () -> EntityType.Builder.m_20704_(SpireGuideEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 2.7F)
                    .m_20712_("spire_guide")
    );

    /**
     * The only monster-category entry and the only one that calls setTrackingRange, set here to
     * 64.
     */
    public static final RegistryObject<EntityType<SamsaraBossEntity>> SAMSARA = ENTITIES.register("samsara",
            () -> EntityType.Builder.m_20704_(SamsaraBossEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 2.2F)
                    .m_20702_(64)
                    .setTrackingRange(64)
                    .m_20717_(1)
                    .m_20712_("samsara")
    );

    /**
     * Call once with the mod event bus; the entity suppliers run only after this.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}
