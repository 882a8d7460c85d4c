// Stand-in for EFN's EFNDualSwordAnimations (not that mod's code): named animation constants.
package com.hm.efn.gameasset.animations;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class EFNDualSwordAnimations {
    public static final StaticAnimation NF_DUAL_RUN = new StaticAnimation(0.8F, true);
    public static final AttackAnimation NF_DUAL_AUTO2 = new AttackAnimation(0.8F, 0.3F, 0.5F, 6.0F);

    static { AnimationManager.register(EFNDualSwordAnimations.class); }
}
