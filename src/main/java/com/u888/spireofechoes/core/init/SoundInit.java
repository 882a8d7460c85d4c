/*
 * Registers a single sound event, music.samsara, in the spireofechoes namespace through a
 * DeferredRegister. SAMSARA_MUSIC can only be resolved after register has attached SOUNDS to an
 * event bus.
 */
package com.u888.spireofechoes.core.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundInit {

    /**
     * Ses olaylarını buradan kaydediyoruz.
     */

    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "spireofechoes");

    /**
     * The registry name and the sound location use the same "music.samsara" string, so the entry's
     * id matches the sound it creates.
     */
    public static final RegistryObject<SoundEvent> SAMSARA_MUSIC = SOUNDS.register(
            "music.samsara",
            () -> SoundEvent.m_262824_(new ResourceLocation("spireofechoes", "music.samsara"))
    );


    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}
