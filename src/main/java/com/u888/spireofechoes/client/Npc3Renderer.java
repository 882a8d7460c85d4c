/*
 * Supplies a GeckoLib renderer for Npc3Entity that draws it with a new Npc3Model and sets the
 * inherited f_114477_ field to 0.5.
 */
package com.u888.spireofechoes.client;

import com.u888.spireofechoes.client.model.Npc3Model;
import com.u888.spireofechoes.entity.Npc3Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class Npc3Renderer extends GeoEntityRenderer<Npc3Entity> {

    public Npc3Renderer(EntityRendererProvider.Context context) {
        super(context, new Npc3Model());
        this.f_114477_ = 0.5F;
    }
}
