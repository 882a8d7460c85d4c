/*
 * Maps SpireGuideEntity to its GeckoLib resources, all named enia in the spireofechoes namespace;
 * SpireGuideRenderer builds one of these, and every entity shares the same three files.
 */
package com.u888.spireofechoes.client.model;

import com.u888.spireofechoes.entity.SpireGuideEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SpireGuideModel extends GeoModel<SpireGuideEntity> {
    @Override
    public ResourceLocation getModelResource(SpireGuideEntity animatable) {
        // The geometry path is geo/enia.json, without the .geo part the other models use, so the
        // file on disk must have exactly this name.
        return new ResourceLocation("spireofechoes", "geo/enia.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpireGuideEntity animatable) {
        return new ResourceLocation("spireofechoes", "textures/entity/enia.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpireGuideEntity animatable) {
        return new ResourceLocation("spireofechoes", "animations/enia.animation.json");
    }
}
