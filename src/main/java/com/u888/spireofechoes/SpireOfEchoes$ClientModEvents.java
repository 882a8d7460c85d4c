package com.u888.spireofechoes;

import com.u888.spireofechoes.client.Npc2Renderer;
import com.u888.spireofechoes.client.Npc3Renderer;
import com.u888.spireofechoes.client.SpireGuideRenderer;
import com.u888.spireofechoes.client.renderer.SamsaraBossRenderer;
import com.u888.spireofechoes.core.init.EntityInit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SpireOfEchoes.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SpireOfEchoes$ClientModEvents {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityInit.SPIRE_GUIDE.get(), SpireGuideRenderer::new);
        event.registerEntityRenderer(EntityInit.NPC2.get(), Npc2Renderer::new);
        event.registerEntityRenderer(EntityInit.NPC3.get(), Npc3Renderer::new);
        event.registerEntityRenderer(EntityInit.SAMSARA.get(), SamsaraBossRenderer::new);
    }
}
