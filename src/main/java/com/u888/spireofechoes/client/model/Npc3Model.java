/*
 * Points GeckoLib at the npc3 geometry, texture and animation files in the spireofechoes
 * namespace; the animatable argument is ignored, so every Npc3Entity shares them.
 */
package com.u888.spireofechoes.client.model;

import com.u888.spireofechoes.entity.Npc3Entity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Npc3Model extends GeoModel<Npc3Entity> {

    @Override
    public ResourceLocation getModelResource(Npc3Entity animatable) {
        // Namespace and path are passed separately, which gives the same kind of location as
        // Npc2Model's single colon-joined string.
        return new ResourceLocation("spireofechoes", "geo/npc3.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Npc3Entity animatable) {
        return new ResourceLocation("spireofechoes", "textures/entity/npc3.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Npc3Entity animatable) {
        return new ResourceLocation("spireofechoes", "animations/npc3.animation.json");
    }
}
