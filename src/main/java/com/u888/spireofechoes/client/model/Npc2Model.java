/*
 * Supplies GeckoLib with the geometry, texture and animation files for Npc2Entity from fixed paths
 * in the spireofechoes namespace, so every instance looks and moves the same.
 */
package com.u888.spireofechoes.client.model;

import com.u888.spireofechoes.entity.Npc2Entity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class Npc2Model extends GeoModel<Npc2Entity> {

    @Override
    public ResourceLocation getModelResource(Npc2Entity animatable) {
        // In this single-string form, the part before the colon is the namespace and the rest is
        // the path.
        return new ResourceLocation("spireofechoes:geo/npc2.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Npc2Entity animatable) {
        return new ResourceLocation("spireofechoes:textures/entity/npc2.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Npc2Entity animatable) {
        return new ResourceLocation("spireofechoes:animations/npc2.animation.json");
    }
}
