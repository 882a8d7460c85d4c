// Stand-in for EFN's EFNShortSwordAnimations (not that mod's code): named animation constants.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNShortSwordAnimations {
    public static final AttackAnimation NF_SHORTSWORD_AUTO1 = new AttackAnimation(0.7F, 0.25F, 0.45F, 5.4F);

    static { AnimationManager.register(EFNShortSwordAnimations.class); }
}
