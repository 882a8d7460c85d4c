// Stand-in for EFN's EFNExsiliumgladiusAnimations (not that mod's code): named animation constants.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;

public class EFNExsiliumgladiusAnimations {
    public static final AttackAnimation EXSILIUMGLADIUS_DD = new AttackAnimation(1.5F, 0.5F, 1.0F, 6.0F);

    static { AnimationManager.register(EFNExsiliumgladiusAnimations.class); }
}
