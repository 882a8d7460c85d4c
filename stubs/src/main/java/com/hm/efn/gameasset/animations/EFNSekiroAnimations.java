// Stand-in for EFN's EFNSekiroAnimations (not that mod's code): named animation constants.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNSekiroAnimations {
    public static final AttackAnimation SAKURA_DANCE = new AttackAnimation(3.0F, 1.2F, 2.2F, 10.8F),
        DRAGON_FLASH = new AttackAnimation(2.5F, 1.0F, 1.8F, 10.8F), SHADOW_RUSH = new AttackAnimation(1.4F, 0.6F, 1.0F, 8.1F);

    static { AnimationManager.register(EFNSekiroAnimations.class); }
}
