/*
 * Defines a stationary GeckoLib-animated mob. createAttributes gives it 100 max health, zero
 * movement speed and full knockback resistance. registerControllers installs one controller that
 * always loops the "idle" animation. GeckoLib reads the per-instance animation state through the
 * cache returned by getAnimatableInstanceCache.
 */
package com.u888.spireofechoes.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Npc2Entity extends PathfinderMob implements GeoEntity {
    /**
     * One cache per entity instance, created from this entity so GeckoLib can track its controller
     * state separately from other NPCs.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public Npc2Entity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public void registerControllers(ControllerRegistrar controllers) {
        // A transition length of 0 ticks switches to the animation at once; the handler sets the
        // idle loop on every call and returns CONTINUE, so the animation never stops.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
