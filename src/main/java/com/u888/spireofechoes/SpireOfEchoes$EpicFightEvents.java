package com.u888.spireofechoes;

import com.u888.spireofechoes.core.init.EntityInit;
import com.u888.spireofechoes.entity.patch.SamsaraPatch;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;

@Mod.EventBusSubscriber(modid = SpireOfEchoes.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SpireOfEchoes$EpicFightEvents {
    @SubscribeEvent
    public static void registerPatchedEntities(EntityPatchRegistryEvent event) {
        event.getTypeEntry().put(
                EntityInit.SAMSARA.get(),
                entity -> () -> new SamsaraPatch()
        );
    }
}
