// Stand-in for EFN's EFNTachiAnimations (not that mod's code): named animation constants.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNTachiAnimations {
    public static final AttackAnimation NF_TACHI_BLOODLUST = new AttackAnimation(2.8F, 1.1F, 2.0F, 10.8F);

    static { AnimationManager.register(EFNTachiAnimations.class); }
}
